/*
 * Keeps HTML paywall bundles both in an in-memory map and as "<bundleId>.html" files in a private
 * app directory, and answers listing and lookup requests from them. saveBundles fills the map
 * first, then writes every file concurrently on the injected scope and folds the results into one
 * WriteResult. findBundle checks the disk first and only then the map, while listBundles reads
 * file names alone, so bundles whose write failed are findable but not listed.
 */
package app.paywall.config

import android.content.Context
import java.io.File
import java.io.IOException
import java.io.OutputStreamWriter
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import logging.Logger

internal class BundleCache internal constructor(
    private val context: Context,
    private val bundleLocalDir: String = "helium_bundles_cache",
    private val coroutineScope: CoroutineScope = CoroutineScope(
        Dispatchers.Default + SupervisorJob()
    ),
    private val logger: Logger = Logger.default()
) : BundleStore {
    /**
     * Keyed by bundleId; saving the same id again replaces the earlier entry, and no shown code
     * removes entries.
     */
    private val bundles = ConcurrentHashMap<String, BundleResult2.Html>()

    override fun listBundles(): BundleListResult {
        val folder = context.getDir(bundleLocalDir, Context.MODE_PRIVATE)
        if (!folder.exists()) return BundleListResult.Success(emptyList())
        // A null from listFiles means the directory could not be read, reported as Failure; an
        // empty directory gives Success with an empty list.
        val files = folder.listFiles() ?: return BundleListResult.Failure
        // Only ".html" files count, and the id is the name without extension, e.g. "abc.html"
        // gives "abc".
        val ids =
            files.filter { it.extension == "html" }
                .map { it.nameWithoutExtension }
        return BundleListResult.Success(ids)
    }

    // Keeps the HTML bundles in memory and writes each one to disk in parallel.
    override suspend fun saveBundles(results: List<BundleResult2>): WriteResult {
        // Non-HTML results are neither cached nor written; with no HTML results, awaitAll gets an
        // empty list and the result is Success since 0 equals 0.
        val htmlResults = results.filterIsInstance<BundleResult2.Html>()
        // The map is filled before any write starts, so findBundle can serve the HTML even while a
        // write is pending or after it fails.
        htmlResults.forEach { bundle -> bundles[bundle.bundleId] = bundle }
        return htmlResults.map { bundle ->
            coroutineScope.async {
                writeBundle(bundle)
            }
        }
            .awaitAll()
            .let { finalResults ->
                val successes = finalResults.filterIsInstance<WriteResult.Success>()
                // A single failed write makes the whole save Failure, e.g. 3 bundles with 2
                // successes; the successful files stay on disk.
                if (successes.size == finalResults.size) {
                    WriteResult.Success
                } else WriteResult.Failure
            }
    }

    // A saved file is preferred; the in-memory HTML is the fallback.
    override fun findBundle(bundleId: String): BundleLookupResult {
        val fileResolved = getBundlePath(bundleId)
        if (fileResolved != null) {
            return BundleLookupResult.Found(PaywallContent.Url(fileResolved))
        }

        val cachedBundle = bundles[bundleId]
        if (cachedBundle != null) {
            return BundleLookupResult.Found(PaywallContent.Html(cachedBundle.htmlContent))
        }

        return BundleLookupResult.NotFound
    }

    private fun getBundlePath(bundleId: String): String? {
        val folder = context.getDir(bundleLocalDir, Context.MODE_PRIVATE)
        // This file name must match the one writeBundle builds, or saved bundles are never found
        // on disk.
        val savedFile = File(folder, "$bundleId.html")
        return if (savedFile.exists()) {
            savedFile.absolutePath
        } else null
    }

    private suspend fun writeBundle(bundle: BundleResult2.Html): WriteResult {
        return try {
            logger.debug("Going to save bundle ${bundle.bundleId}")
            val folder = context.getDir(bundleLocalDir, Context.MODE_PRIVATE)
            val savedFile = File(folder, "${bundle.bundleId}.html")
            // outputStream truncates any existing file, and use closes both streams even on error.
            savedFile.outputStream().use { fileOutputStream ->
                OutputStreamWriter(fileOutputStream).use { fileWriter ->
                    fileWriter.write(bundle.htmlContent)
                }
            }
            logger.debug("Bundle ${bundle.bundleId} successfully saved")
            WriteResult.Success
        } catch (e: IOException) {
            logger.error("Failed to save bundle ${bundle.bundleId}: ${e.message}")
            WriteResult.Failure
        }
    }

    companion object
}
