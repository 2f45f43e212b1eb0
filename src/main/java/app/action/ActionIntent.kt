/*
 * Wraps an IntentSender with an optional fill-in Intent, a flags value and a request code so they
 * can travel through a Parcel. The Parcel constructor reads the fields in the same order that
 * writeToParcel writes them: sender, intent, flags, request code. Changing one order without the
 * other misreads every field after it. Builder gathers the same values for the primary
 * constructor.
 */
package app.action

import android.app.PendingIntent
import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable

class ActionIntent :
  Parcelable {
  val intent: Intent?
  val intentSender: IntentSender
  val flags: Int
  val requestCode: Int
  constructor (intentSender: IntentSender, intent: Intent?, flags: Int, requestCode: Int) {
    this.intentSender = intentSender
    this.intent = intent
    this.flags = flags
    this.requestCode = requestCode
  }
  constructor(parcel: Parcel) {
    // `readParcelable` can technically give you a null value, but the intent sender
    // is never written as null in writeToParcel.
    this.intentSender = parcel.readParcelable<IntentSender?>(
      IntentSender::class.java.classLoader
    )!!
    this.intent = parcel.readParcelable<Intent?>(
      Intent::class.java.classLoader
    )
    this.flags = parcel.readInt()
    this.requestCode = parcel.readInt()
  }
  override fun describeContents(): Int {
    return 0
  }

  /**
   * The flags parameter is the write flag passed to writeParcelable; the stored flags field is
   * written separately as a plain int.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeParcelable(this.intentSender, flags)
    parcel.writeParcelable(this.intent, flags)
    parcel.writeInt(this.flags)
    parcel.writeInt(this.requestCode)
  }
  companion object {
    /**
     * Android looks up a static CREATOR field when unparceling, and JvmField exposes it as a real
     * Java static field.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<ActionIntent> = object : Parcelable.Creator<ActionIntent> {
      override fun createFromParcel(inParcel: Parcel): ActionIntent {
        return ActionIntent(inParcel)
      }
      override fun newArray(size: Int): Array<ActionIntent?> {
        return arrayOfNulls(size)
      }
    }

  }
  class Builder(
    val intentSender: IntentSender
    ) {
    var flags: Int = 0
    var intent: Intent? = null
    var requestCode: Int = 0
    /**
     * Starts from a PendingIntent by taking its IntentSender. The intent stays null, and flags and
     * requestCode stay 0, unless they are set.
     */
    constructor(pendingIntent: PendingIntent) : this(pendingIntent.intentSender)


    fun build(): ActionIntent {
      return ActionIntent(this.intentSender, this.intent, this.flags, this.requestCode)
    }
    fun setIntent(intent: Intent?): Builder {
      this.intent = intent
      return this
    }
    fun setRequestCodeAndFlags(requestCode: Int, flags: Int): Builder {
      this.requestCode = requestCode
      this.flags = flags
      return this
    }
  }

}
