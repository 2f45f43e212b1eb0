/*
 * Holds three optional strings that locate an asset; any of them may be null.
 */
package app.resource

data class AndroidResourceAsset(
        val embeddedAssetFilename: String?,
        val resourcesFolder: String?,
        val resourceFilename: String?
)
