package unnamed

/**
 * Writes a single type; array dimensions written before the element type are prepended to it.
 * Only the first written type is kept.
 */
internal open class TypeSignatureWriter<T>(private val mapper: TypeSignatureMapper<T>) where T: Any {
   private var result: T? = null
   private var arrayDepth = 0

   open fun writeArrayType() {
      // Dimensions are counted only until the first type is written.
      if (null == result) {
         ++arrayDepth
      }
   }

   open fun writeClassType(objectType: T) {
      writeType(objectType)
   }

   fun writeType(type: T) {
      if (null == result) {
         result = if (arrayDepth > 0) {
            // At depth 2, "[[" goes before the element's signature.
            mapper.mapTypeSignature("[".repeat(arrayDepth) + mapper.findByInternalNameForTypeSignature(type))
         } else {
            type
         }
      }
   }

   open fun writeTypeVariable(name: NameRef, type: T) {
      writeType(type)
   }

   open fun end() {
   }
}
