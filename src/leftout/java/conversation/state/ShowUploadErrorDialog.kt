package conversation.state

data class ShowUploadErrorDialog(val uploadItem: ListItemModel) : UploadDialogState()
