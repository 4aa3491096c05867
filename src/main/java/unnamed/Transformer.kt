/*
 * An abstract base that maps one nullable value to another through transform.
 */
package unnamed

/**
 * 描述： 变化器
 *
 */
open abstract class Transformer {
    abstract fun transform (affected: Any?): Any?
}
