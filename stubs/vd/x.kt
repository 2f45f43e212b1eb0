// vd is the R8 package of Play Billing (served: com.android.billingclient:billing); x is its ProductDetails.
package vd

typealias x = com.android.billingclient.api.ProductDetails
