package customization.list

/** Owns the apps and tools lists whose add buttons bring a row in (ActionClickListener kinds 1 and 3). */
interface ItemSelectListener
