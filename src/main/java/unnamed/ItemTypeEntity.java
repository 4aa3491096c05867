package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** An item of a list with several row types: the type picks the row's layout. */
public interface ItemTypeEntity extends MultiItemEntity {
}
