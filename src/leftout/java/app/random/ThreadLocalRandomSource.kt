/*
 * Random source that sends every call to the current thread's ThreadLocalRandom, so it keeps no
 * generator state of its own. Both constructors pass 0 to the base class, and the Int argument is
 * ignored.
 */
package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import randomness.RandomBase

public class ThreadLocalRandomSource : RandomBase {
  public constructor() : super(0)

  public constructor(ignored: Int) : super(0)

  public override fun nextInt2(from: Int, until: Int): Int {
    // The bound until is exclusive; ThreadLocalRandom throws IllegalArgumentException unless from
    // is less than until.
    return ThreadLocalRandom.current().nextInt(from, until)
  }

  public override fun nextLong2(from: Long, until: Long): Long {
    return ThreadLocalRandom.current().nextLong(from, until)
  }

  /** Returns a random value below 5000. */
  public override fun delay(): Long {
    // The result is never negative, so it lies in the range 0 to 4999.
    return ThreadLocalRandom.current().nextLong(5000L)
  }

  public override fun random(): Random {
    // The returned generator belongs to the calling thread and should be used only on that thread.
    return ThreadLocalRandom.current()
  }
}
