// Stand-in for androidx.recyclerview's ListAdapter list listener (R8 name, not served): told of
// each list the differ commits, it hands it to the adapter's onCurrentListChanged hook, which the
// control panel's adapter leaves as the library has it: doing nothing.
package velrarel.layout

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView

class j0_2(private val adapter: RecyclerView.Adapter<*>) : AsyncListDiffer.ListListener<Any> {
    override fun onCurrentListChanged(previousList: List<Any>, currentList: List<Any>) {}
}
