package com.solvilix.listen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;

/**
 * The code holds resource ids as numbers (the holder classes of app.checkin.ids); each must be the
 * id that the built resources give the resource of that name, or lookups find the wrong view,
 * string or drawable.
 */
public class PinnedIdsTest {

  @Test
  public void holdersAgreeWithBuiltResources() throws Exception {
    check(app.checkin.ids.ViewIds.class, R.id.class);
    check(app.checkin.ids.BizColorIds.class, R.color.class);
    check(app.checkin.ids.BizDrawableIds.class, R.drawable.class);
    check(app.checkin.ids.LayoutIds.class, R.layout.class);
    check(app.checkin.ids.MenuIds.class, R.menu.class);
    check(app.checkin.ids.StringIds.class, R.string.class);
    check(app.checkin.ids.BizQuoteAnimIds.class, R.anim.class);
    check(app.checkin.ids.StyleableIds.class, R.styleable.class);
  }

  private static void check(Class<?> holder, Class<?> r) throws Exception {
    for (Field field : holder.getFields()) {
      if (!Modifier.isStatic(field.getModifiers())) {
        continue;
      }
      String name = holder.getSimpleName() + "." + field.getName();
      if (field.getType() == int.class) {
        assertEquals(name, r.getField(field.getName()).getInt(null), field.getInt(null));
      } else if (field.getType() == int[].class) {
        assertArrayEquals(name, (int[]) r.getField(field.getName()).get(null), (int[]) field.get(null));
      }
    }
  }
}
