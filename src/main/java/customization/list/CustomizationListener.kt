package customization.list

/** The customization screen, which holds the three lists and saves the included one. */
interface CustomizationListener
