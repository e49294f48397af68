import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

//Text filter for input
public class text_filter extends PlainDocument
{
	// Static variables for use with text filter
	public static final String LALPHA = "abcdefghijklmnopqrstuvwxyz";
	public static final String UALPHA = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	public static final String ALPHA = LALPHA + UALPHA;
	public static final String NUMERIC = "0123456789";
	public static final String ALPHA_NUMERIC = ALPHA + NUMERIC;

	// Assign the character filter to m_charset
	// m_charset is an instance of class String
	protected String m_charset = null;
			
	/**
	 * By default only ASCII letters and digits are accepted.
	 */
	public text_filter()
	{
		this(ALPHA_NUMERIC);
	}
			
	// Pass character filter to constructor
	public text_filter(String charSet)
	{
		super();
		m_charset = charSet;
	}
	
	// Set string insertion method
	public void insertString(int offset, String str, AttributeSet attr)
	throws BadLocationException
	{
		// Check input string argument
		if (str == null)
		{
			// A null insert is dropped silently instead of reaching PlainDocument.
			return;
		}
		// The whole string is rejected if any one character is outside the charset. A paste with
		// one bad character inserts nothing, and an empty string passes through.
		for (int i = 0; i < str.length(); i++)
		{
			// Return if char is not in the allowed charset
			 if (m_charset.indexOf(String.valueOf(str.charAt(i))) == -1)
			 {
				 return;
			 }
		}
		super.insertString(offset, str, attr);
	}
}
