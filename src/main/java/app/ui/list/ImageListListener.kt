package app.ui.list

/** The screen whose image grid opens a tapped photo in the editor (ActionClickListener kind 0). */
interface ImageListListener
