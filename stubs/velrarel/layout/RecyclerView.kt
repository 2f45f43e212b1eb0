// Stand-in names for androidx.recyclerview (served, 1.3.2 AAR) under the R8 names the control
// panel's adapter (app/paywall/cards) uses: the adapter base (r0_2), its view holder (o1_2), its
// layout params (z0_2) and the list differ (f_2).
package velrarel.layout

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView

typealias r0_2 = RecyclerView.Adapter<RecyclerView.ViewHolder>

typealias o1_2 = RecyclerView.ViewHolder

typealias z0_2 = RecyclerView.LayoutParams

typealias f_2 = AsyncListDiffer<Any>
