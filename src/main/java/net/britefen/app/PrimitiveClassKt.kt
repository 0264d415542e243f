/*
 * Maps a KClass to the Java class for boxed values. A primitive class such as int maps to its
 * wrapper (java.lang.Integer), void maps to java.lang.Void, and a non-primitive class is returned
 * unchanged.
 */
package net.britefen.app

import kotlin.reflect.KClass
import java.lang.Boolean as JavaBoolean
import java.lang.Byte as JavaByte
import java.lang.Character as JavaCharacter
import java.lang.Double as JavaDouble
import java.lang.Float as JavaFloat
import java.lang.Integer as JavaInteger
import java.lang.Long as JavaLong
import java.lang.Short as JavaShort

/**
 * Common helper method.
 * Get Java wrapper class for primitive class.
 */
@Suppress("UNCHECKED_CAST")
fun <T: Any> KClass<T>.javaObjectType(): Class<T> {
    val tmp = (java as Class<*>).run {
        if (!isPrimitive) {
            // This return leaves the whole function, not only the run block, because run is
            // inline.
            return java as Class<T>
        }
        // Uses the primitive's Class name; for example, Int::class.java is the primitive int
        // class, whose name is "int".
        when (name) {
            "int" -> JavaInteger::class.java
            "boolean" -> JavaBoolean::class.java
            "float" -> JavaFloat::class.java
            "long" -> JavaLong::class.java
            "short" -> JavaShort::class.java
            "byte" -> JavaByte::class.java
            "double" -> JavaDouble::class.java
            "char" -> JavaCharacter::class.java
            "void" -> Void::class.java
            else -> this
        }
    }
    return tmp as Class<T>
}
