// The tree's name for androidx.appcompat's AlertDialog.Builder.
package appcompat

typealias AlertDialogBuilder = androidx.appcompat.app.AlertDialog.Builder
