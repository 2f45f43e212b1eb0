// The tree's name for androidx.fragment's DialogFragment.
package fragment

typealias BaseDialogFragment = androidx.fragment.app.DialogFragment
