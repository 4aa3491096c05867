package unnamed

/** The parent of SixParamFunction, which uses no member of it. */
interface Invokable<out R>
