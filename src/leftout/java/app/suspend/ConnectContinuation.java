/*
 * Resumes a suspended ReaperTask.connect call. The host, patterns and viewModel fields are not
 * read here; they are public slots owned by connect. Resumption stores the completion value, sets
 * the sign bit of state, and re-enters connect with null and this object.
 */
package app.suspend;

import app.continuations.BaseContinuation;
import app.hosting.HostOptions;

import com.bumptech.glide.l_2;
import com.facebook.react.ReactHost;

public final class ConnectContinuation extends BaseContinuation {
  public ReactHost host;

  public HostOptions patterns;

  public l_2 viewModel;

  public Object result;

  public int state;
  public final ReaperTask reaper;

  public ConnectContinuation(ReaperTask reaper, BaseContinuation completion) {
    super(completion);
    this.reaper = reaper;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Flags the call as a resumption of the suspended connect.
    this.state |= Integer.MIN_VALUE;
    return this.reaper.connect(null, this);
  }
}
