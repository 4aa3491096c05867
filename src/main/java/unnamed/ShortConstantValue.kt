/*
 * Short constant whose type is the module's built-in short type and whose text renders 7 as
 * "7.toShort()".
 */
package unnamed

class ShortConstantValue(value: Short) : ConstantValue<Short>(value) {
    override fun getType(module: ModuleDescriptor): SimpleType {
        return module.builtIns.shortType
    }

    override fun toString(): String {
        return value.toString() + ".toShort()"
    }
}
