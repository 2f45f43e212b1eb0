package app.text.input

class SuspendTask(val contextHolder: PointerScope, val root: StoreRef, val type: Int) {

    suspend fun run() {
        when (this.type) {
            0 -> runInScope(
                BackgroundTask(this.contextHolder, this.root, null, 3)
            )

            1 -> TapGestures.detect(
                this.contextHolder, PressHandler(this.root, null, 3)
            )

            else -> {
                // The drag detector gets four separate callbacks, and all of them are built on the
                // same root.
                DragGestures.detect(
                    this.contextHolder,
                    StoreCallback(this.root, 2),
                    ConnectionListener(this.root, 0),
                    ConnectionListener(this.root, 1),
                    LambdaDispatch(17, this.root)
                )
            }
        }
    }
}
