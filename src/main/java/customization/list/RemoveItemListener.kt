package customization.list

/** Owns the included controls list whose remove buttons take a row out (ActionClickListener kind 2). */
interface RemoveItemListener
