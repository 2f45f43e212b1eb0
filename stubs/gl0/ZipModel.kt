// Stand-in for obfuscated classes of the app's libraries (R8 names of zip4j's model classes, not
// served): the archive model (k_2) with its end-of-central-directory record (d_2), zip64 locator
// (h_2) and record (i_2), central directory (c_2), file headers (b_2, f_2), extra data records
// (e_2), zip64 extended info (j_2) and AES extra data (a_2), as app/util2/TaskHolder kind 7 fills
// them while it reads an archive's headers. Field names are the R8 ones the reader writes.
package gl0

class f_2 : b_2() {
    @JvmField var e = 0
    @JvmField var f0 = 0
    @JvmField var i = 0
    @JvmField var X = false
    @JvmField var Z = false
    @JvmField var c0 = false
    @JvmField var v: ByteArray? = null
    @JvmField var w = 0
    @JvmField var x = 0L
    @JvmField var y = 0L
    @JvmField var S = 0L
    @JvmField var T = 0L
    @JvmField var U = 0
    @JvmField var V = 0
    @JvmField var g0 = 0
    @JvmField var h0 = ByteArray(4)
    @JvmField var i0 = 0L
    @JvmField var W: String = ""
    @JvmField var e0 = false
    @JvmField var a0: j_2? = null
    @JvmField var j0: String? = null
}

class a_2 {
    @JvmField var e = 0
    @JvmField var i = 0
    @JvmField var v = 0
    @JvmField var w: String? = null
    @JvmField var x = 0
    @JvmField var y = 0
}

class j_2(kind: Int) {
    @JvmField var i = 0L
    @JvmField var v = 0L
    @JvmField var w = 0L
    @JvmField var x = 0
}

class d_2 {
    @JvmField var e = 0
    @JvmField var i = 0
    @JvmField var v = 0
    @JvmField var w = 0
    @JvmField var x = 0
    @JvmField var S = 0L
    @JvmField var y = 0L
    @JvmField var T: String? = null
}

class h_2(kind: Int) {
    @JvmField var e = 0
    @JvmField var i = 0
    @JvmField var v = 0L
    @JvmField var w = 0
}

class i_2 {
    @JvmField var e = 0
    @JvmField var i = 0L
    @JvmField var v = 0
    @JvmField var w = 0
    @JvmField var x = 0
    @JvmField var y = 0
    @JvmField var S = 0L
    @JvmField var T = 0L
    @JvmField var U = 0L
    @JvmField var V = 0L
}

class c_2(kind: Int) {
    @JvmField var a: List<f_2>? = null
}

class k_2 {
    lateinit var i: d_2
    @JvmField var v: h_2? = null
    lateinit var w: i_2
    @JvmField var x = false
    @JvmField var T = false
    @JvmField var e: c_2? = null
}
