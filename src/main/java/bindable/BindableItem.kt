package bindable

/**
 * The item type a BaseBindingVH binds: any non-null value; no item class implements anything
 * for it.
 */
typealias BindableItem = Any
