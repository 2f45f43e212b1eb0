/*
 * Wraps a PresentationListener, exposed as keyword, in an AppUtilsKt subclass.
 */
package app.style

import app.support2.AppUtilsKt

class KeywordHolder(val keyword: PresentationListener) : AppUtilsKt()
