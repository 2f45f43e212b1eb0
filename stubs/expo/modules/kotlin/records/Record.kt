// Stand-in for Expo modules core (not served): a record is returned to JS as an object of its
// @Field properties.
package expo.modules.kotlin.records

interface Record

@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.RUNTIME)
annotation class Field(val key: String = "")
