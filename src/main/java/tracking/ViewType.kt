/*
 * The kind of view a tracked screen is.
 */
package tracking

enum class ViewType { ACTIVITY, FRAGMENT, CUSTOM }
