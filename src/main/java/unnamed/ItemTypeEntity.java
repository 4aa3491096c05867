package unnamed;

/** An item of a list with several row types: the type picks the row's layout. */
public interface ItemTypeEntity {
    int getItemType();
}
