package conversation.state

data class ShowUploadSizeLimitDialog(val uploadSizeLimitMB: String) : UploadDialogState()
