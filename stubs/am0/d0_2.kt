// The tree's R8 name for okio's Path (served), as zip/ZipEntry's canonical path.
package am0

typealias d0_2 = okio.Path
