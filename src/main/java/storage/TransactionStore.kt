/*
 * Where synced purchases are reported: the analytics client that sends the transaction events,
 * and the formatter of their dates.
 */
package storage

import com.segment.analytics.kotlin.core.Analytics
import mapping.TransactionMapper

class TransactionStore(val analytics: Analytics, val dateFormatter: TransactionMapper)
