/*
 * Wraps many unrelated suspend bodies in one suspend (Any?) -> Any? function, picking the body by
 * an integer tag fixed at construction and reading its inputs from three untyped slots. invoke is
 * the only entry point: it casts the slots to the types that branch expects and runs the work
 * inline or in a private helper. Helpers can reuse the class itself, as awaitCommitted builds a
 * tag-6 instance to fan out prefetch waits under coroutineScope. Media saving and image loading
 * move blocking work to Dispatchers.IO and deliver results on Dispatchers.Main through
 * withContext.
 */
package app.tasks6

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.view.InputEvent
import android.widget.ImageView
import expo.modules.securestore.SecureStoreOptions
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

/**
 * Suspend block whose body is chosen by [kind]; the captured values are held in
 * [first], [second] and [third].
 */
class TaskContinuation private constructor(
	private val kind: Int,
	private val first: Any?,
	private val second: Any?,
	private val third: Any?
) : suspend (Any?) -> Any?
{
	/**
	 * Tag 1 stores the target in second and the block in third, the order the casts in invoke
	 * expect.
	 */
	constructor(block: dh0.l_2, target: ag0.b_2) : this(1, null, target, block)

	/**
	 * Tags 0 and 4 take the same block type, so the tag depends only on the type of the first
	 * argument.
	 */
	constructor(controller: ek0.j1_2, block: suspend (t9.q1_2) -> Any?) : this(0, null, controller, block)

	constructor(channel: gk0.j_2, block: suspend (t9.q1_2) -> Any?) : this(4, null, channel, block)

	/**
	 * Nothing checks kind against the slots here; a mismatch shows up only later, as a
	 * ClassCastException inside invoke.
	 */
	constructor(first: Any?, second: Any?, third: Any?, kind: Int) : this(kind, first, second, third)

	/**
	 * Slots that are not passed stay null, so these forms suit only branches that never read
	 * first, or first and second.
	 */
	constructor(second: Any?, third: Any?, kind: Int) : this(kind, null, second, third)

	constructor(third: Any?, kind: Int) : this(kind, null, null, third)

	/**
	 * Branches 0, 2, 4, 6, 9 and 11 cast p1 and the rest ignore it; any tag not matched, including
	 * negatives and values above 13, goes to updateUnderLock.
	 */
	override suspend fun invoke(p1: Any?): Any?
	{
		return when (kind)
		{
			0 ->
			{
				// The scope is passed to the controller before the block starts.
				val scope = p1 as t9.q1_2
				(second as ek0.j1_2).R(s20.c_2(6, scope))
				(third as suspend (t9.q1_2) -> Any?).invoke(scope)
				// The block's own result is dropped, so callers always get Unit.
				Unit
			}
			1 ->
			{
				(third as dh0.l_2).e(second as ag0.b_2, p1)
				Unit
			}
			2 ->
			{
				hk0.s_2.m(second as gk0.j_2).c(ag0.y_2(third as t9.q0_2, 19, p1 as CoroutineScope))
				Unit
			}
			3 -> presentEvent()
			4 ->
			{
				// The block gets a wrapper that combines the caller's scope with the channel from
				// second, not the raw scope.
				val producer = t9.q1_2(p1 as CoroutineScope, second as gk0.j_2)
				(third as suspend (t9.q1_2) -> Any?).invoke(producer)
				Unit
			}
			// Unlike the branches around it, this returns the call's own result rather than Unit.
			5 -> u90.k_2.a(first as u90.k_2, second as String, third as SecureStoreOptions)
			6 -> awaitPrefetches(p1 as CoroutineScope)
			7 -> awaitCommitted()
			8 -> uz.f0_2.d(first as uz.f0_2, second as uz.j0_2, third as String)
			9 -> saveToMediaStore(p1 as CoroutineScope)
			10 ->
			{
				// Wait for the pending job, if any, before writing the version.
				(first as ek0.h1_2?)?.E()
				xb0.g0_2.a(second as xb0.g0_2, "write react native version", third as xb0.e0_2)
				Unit
			}
			11 ->
			{
				val state = second as z.q1_2
				r1.g_2.G(li.b_2(20, state)).c(be0.j_2(p1 as r1.p1_2, state, third as r1.z0_2, 10))
				Unit
			}
			12 ->
			{
				(first as y9.b_2).a.e(second as Uri, third as InputEvent)
				Unit
			}
			13 -> loadImage()
			else -> updateUnderLock()
		}
	}

	/**
	 * Checks run in order: a REFRESH insert goes straight to u9.a_2.a with a trailing true, other
	 * inserts and drops update d and m before being applied, and t9.a0_2 only forwards its two
	 * fields to e.A. Listeners in f run only for inserts and drops, after the state has changed.
	 */
	private suspend fun presentEvent(): Any
	{
		val event = first as t9.b0_2
		val presenter = second as u9.a_2
		if (event is t9.z_2 && event.a_3 == t9.v_2.REFRESH)
		{
			u9.a_2.a(presenter, event.b, event.c, event.d, true, event.e, event.f, (third as t9.w0_2).c)
		}
		else if (event is t9.z_2)
		{
			// When j holds true, other coroutines get to run before the event is applied; j.value
			// must be a Boolean or the cast throws.
			if (presenter.j.value as Boolean) yield()
			presenter.d.e(event)
			// m.d is recomputed from m.c right after d takes the event, so it reflects this event.
			presenter.m.d.value = presenter.m.c.b()
			applyInsert(presenter, event)
		}
		else if (event is t9.x_2)
		{
			if (presenter.j.value as Boolean) yield()
			presenter.d.e(event)
			presenter.m.d.value = presenter.m.c.b()
			applyDrop(presenter)
		}
		else if (event is t9.a0_2)
		{
			presenter.e.A(event.a, event.b)
		}
		if (event is t9.z_2 || event is t9.x_2)
		{
			for (listener in presenter.f as Iterable<() -> Any?>)
			{
				listener()
			}
		}
		return Unit
	}

	/**
	 * Nothing past the early returns runs when the insert reached the end in its own direction, or
	 * when h is false and the pages hold items. Empty pages skip the coverage check and always
	 * reach b. Example: with d.c = 10 and d.b = 20, i = 25 lies in 10..30, so h is cleared; i = 35
	 * reaches the call to b.
	 */
	private fun applyInsert(presenter: u9.a_2, event: t9.z_2)
	{
		presenter.e.A(event.e, event.f)
		// Null combined states after an insert breaks a precondition and throws
		// IllegalStateException.
		val sourceStates = ((presenter.e.v as hk0.z0_2).d.value as t9.e_2?)?.d
			?: throw IllegalStateException("PagingDataPresenter.combinedLoadStatesCollection.stateFlow should not hold null CombinedLoadStates after Insert event.")
		val prependEnd = sourceStates.b.a
		val appendEnd = sourceStates.c.a
		// Only the end that matches the insert's direction counts; a PREPEND insert ignores the
		// append flag.
		val endReached = event.a_3 == t9.v_2.PREPEND && prependEnd || event.a_3 == t9.v_2.APPEND && appendEnd
		val pagesEmpty = event.b.all { (it as t9.v1_2).b.isEmpty() }
		if (endReached)
		{
			presenter.h = false
			return
		}
		if (!presenter.h && !pagesEmpty) return
		// The last accessed index is already covered by loaded items.
		if (!pagesEmpty && presenter.i >= presenter.d.c && presenter.i <= presenter.d.c + presenter.d.b)
		{
			presenter.h = false
			return
		}
		presenter.b?.n(presenter.d.a(presenter.i))
	}

	/**
	 * Compare-and-set loop: it reads the current value, derives the updated states and retries
	 * when l reports that the value changed in between. Listeners in e are notified only after a
	 * successful swap to a different value.
	 */
	private fun applyDrop(presenter: u9.a_2)
	{
		val collection = presenter.e
		// The drop event's load type picks which of the three source states is updated.
		val loadType: t9.v_2? = (first as t9.x_2).a
		val stateFlow = collection.i as hk0.p1_2
		while (true)
		{
			val current = stateFlow.value
			val previous = current as t9.e_2?
			val sourceStates = previous?.d ?: t9.u_2.f
			val mediatorStates = previous?.e
			val updatedSource = when (loadType!!.ordinal)
			{
				0 -> t9.u_2.a(sourceStates, 6)
				1 -> t9.u_2.a(sourceStates, 5)
				2 -> t9.u_2.a(sourceStates, 3)
				else -> throw pg0.o(0)
			}
			val updated = wr.n.o(previous, updatedSource, mediatorStates)
			if (previous != updated)
			{
				if (!stateFlow.l(current, updated)) continue
				for (listener in collection.e as Iterable<(t9.e_2) -> Any?>)
				{
					listener(updated)
				}
			}
			// h is cleared whether or not the value changed.
			presenter.h = false
			return
		}
	}

	/**
	 * Starts one async per key on the given scope so the fetches run at once; awaitAll fails as
	 * soon as any of them throws. The result is true only if every fetch returned true, and true
	 * for an empty key list.
	 */
	private suspend fun awaitPrefetches(scope: CoroutineScope): Any
	{
		val keys = second as ArrayList<String>
		val store = third as uz.q_2
		val results = keys.map { key ->
			scope.async(block = t30.j_2(store, key, null, 23) as suspend CoroutineScope.() -> Any?)
		}.awaitAll()
		return results.all { it as Boolean }
	}

	private suspend fun awaitCommitted(): Any?
	{
		val manager = second as uz.f0_2
		val topic = third as uz.j0_2
		// A null first lookup skips the loop and returns null.
		var committed = uz.f0_2.a(manager, topic) as uz.d_2?
		// Repeat until the committed value no longer changes while prefetches are awaited.
		while (committed != null)
		{
			// Only entries whose b is true and whose a is non-null are awaited.
			val pending = committed.d.values
				.filter { (it as uz.n0_2).b }
				.mapNotNull { (it as uz.n0_2).a }
			if (pending.isNotEmpty())
			{
				logVerbose { "Awaiting ${pending.size} prefetch blob(s) for topic '${topic.a()}'." }
				// The waits run as children of a new coroutineScope, which returns only when all
				// of them finish or one fails.
				coroutineScope(TaskContinuation(pending, manager.i, 6))
			}
			val latest = uz.f0_2.a(manager, topic) as uz.d_2?
			if (latest == committed) break
			logVerbose { "Committed '${topic.a()}' changed during prefetch wait; re-awaiting." }
			committed = latest
		}
		return committed
	}

	private inline fun logVerbose(message: () -> String)
	{
		val level = zy.p0_2.VERBOSE
		val handler = kz.g0_2.a_3
		// message() runs only when the configured level is at or below VERBOSE, so the string is
		// not built otherwise.
		if (kz.n.a.compareTo(level) <= 0)
		{
			handler.i(wg.m_2.p(level, StringBuilder("[Purchases] - ")), message())
		}
	}

	/**
	 * Inserts a pending MediaStore row, copies the file into it on Dispatchers.IO and, when
	 * saver.e is true, passes the new row's id as the "_id=?" argument to a second IO block whose
	 * result is returned.
	 */
	private suspend fun saveToMediaStore(scope: CoroutineScope): Any?
	{
		val saver = third as com.bumptech.glide.l_2
		val source = saver.w as Uri
		val contentResolver = (saver.i as Context).contentResolver
		val mimeType = tg.b_2.Z(contentResolver, source)
		val displayName = source.lastPathSegment
		// If external storage is /sdcard, an album at /sdcard/Pictures/Trip gives Pictures/Trip;
		// with no album the path is derived from the MIME type.
		val album = saver.v as File?
		val relativePath = album?.relativeTo(Environment.getExternalStorageDirectory())?.path
			?: tg.b_2.b0(mimeType, true)
		// A null MIME type uses the images collection; matching uses contains, so image/png
		// selects images.
		val collection = when
		{
			mimeType == null -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
			mimeType.contains("image") -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
			mimeType.contains("video") -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
			mimeType.contains("audio") -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
			else -> t80.d_2.a
		}
		val values = ContentValues()
		values.put("_display_name", displayName)
		values.put("mime_type", mimeType)
		values.put("relative_path", relativePath)
		// Marks the row pending, which keeps it hidden from other apps while the copy runs.
		values.put("is_pending", 1)
		val inserted = contentResolver.insert(collection, values) ?: throw q70.c_2(18)
		val file = File(source.path!!)
		withContext(Dispatchers.IO, b90.j_2(saver, file, inserted, null, 8) as suspend CoroutineScope.() -> Any?)
		// Throws CancellationException if the scope was cancelled during the copy, so the
		// follow-up never runs.
		scope.ensureActive()
		if (!saver.e) return null
		val selectionArgs = arrayOf(ContentUris.parseId(inserted).toString())
		return withContext(
			Dispatchers.IO,
			w80.a_2(saver.i as Context, "_id=?", selectionArgs, false, null) as suspend CoroutineScope.() -> Any?
		)
	}

	/**
	 * Decodes a bitmap from a data, file or http(s) URI on the calling dispatcher and then
	 * delivers it on Main. Unknown schemes and input that will not decode deliver null. Any
	 * exception other than cancellation runs the error block on Main instead.
	 */
	private suspend fun loadImage(): Any
	{
		val target = second as ya0.f_2
		val uri = first as Uri
		try
		{
			val bitmap: Bitmap? = when (uri.scheme)
			{
				"data" ->
				{
					val text = uri.toString()
					if (text.startsWith("data:image/"))
					{
						// Only the text after the first comma is decoded as Base64.
						val bytes = Base64.decode(text.substring(text.indexOf(",") + 1), Base64.DEFAULT)
						BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
					}
					else
					{
						null
					}
				}
				"file" -> BitmapFactory.decodeFile(uri.path)
				"http", "https" ->
				{
					val connection = URL(uri.toString()).openConnection() as HttpURLConnection
					try
					{
						connection.doInput = true
						connection.connect()
						connection.inputStream.use { BitmapFactory.decodeStream(it) }
					}
					finally
					{
						connection.disconnect()
					}
				}
				else -> null
			}
			withContext(
				Dispatchers.Main,
				sd.d_2(bitmap, target, third as ImageView, null, 5) as suspend CoroutineScope.() -> Any?
			)
		}
		catch (e: CancellationException)
		{
			// Rethrown so cancellation spreads instead of being handled as a load error.
			throw e
		}
		catch (e: Exception)
		{
			withContext(Dispatchers.Main, a00.b_2(target, null, 27) as suspend CoroutineScope.() -> Any?)
		}
		return Unit
	}

	/**
	 * mutex.g(null) sits in finally, so it runs even when resuming the waiter throws.
	 */
	private suspend fun updateUnderLock(): Any
	{
		val node = third as z.y0_2
		node.T?.d(node, z.c_2.j, node.S)
		val mutex = node.W
		mutex.e()
		try
		{
			node.w = node.i.value
			val waiter = node.V
			waiter?.resumeWith(Result.success(node.i.value))
			// V is cleared after resuming, so a later call finds no waiter and resumes nothing
			// twice.
			node.V = null
		}
		finally
		{
			mutex.g(null)
		}
		return Unit
	}
}
