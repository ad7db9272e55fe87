/*
 * Re-declares postValue and setValue as public so code outside the class hierarchy can publish
 * values.
 */
package sticky;

public class StickyLiveDataValue<T> extends StickyLiveData<T> {
  @Override
  public void postValue(T value) {
    super.postValue(value);
  }

  @Override
  public void setValue(T value) {
    super.setValue(value);
  }
}
