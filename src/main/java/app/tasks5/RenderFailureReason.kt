/*
 * Why a paywall page failed to render: its render process was lost, or its script left the page
 * blank.
 */
package app.tasks5

enum class RenderFailureReason {
    PROCESS_GONE,
    JS_CRASH,
}
