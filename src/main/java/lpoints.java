//a point on the grid and its colour index; saved files hold it
class lpoints extends lpoints_dep {
}
