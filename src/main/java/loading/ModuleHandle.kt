/*
 * The versions chosen for a module: the installed one (0 for none), the one to use, and the action
 * that follows (0 none, -1 keep the installed one, 1 load the target).
 */
package loading

class ModuleHandle {
    var currentVersion = 0
    var targetVersion = 0
    var action = 0
}
