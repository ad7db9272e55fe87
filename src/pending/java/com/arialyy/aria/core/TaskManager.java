/*
 * Process-wide registry of tasks keyed by the hash CommonUtil.keyToHashKey derives from each
 * caller key; add, remove and get all hash the key the same way, so callers always pass the raw
 * key.
 */
package com.arialyy.aria.core;

import android.util.Log;

import com.arialyy.aria.core.inf.AbsTask;
import com.arialyy.aria.util.CommonUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TaskManager {
  /**
   * volatile lets the double-checked lock in getInstance publish a fully built instance; the lock
   * object is AriaManager.LOCK.
   */
  private static volatile TaskManager INSTANCE = null;
  private static final String TAG = "TaskManager";
  private Map<String, AbsTask> map = new ConcurrentHashMap<>();

  private TaskManager(){}

  public static TaskManager getInstance(){
    if (INSTANCE == null){
      synchronized (AriaManager.LOCK){
        if (INSTANCE == null){
          INSTANCE = new TaskManager();
        }
      }
    }
    return INSTANCE;
  }

  public boolean addTask(String key, AbsTask task){
    String hashKey = CommonUtil.keyToHashKey(key);

    // A duplicate key is logged and rejected with false, leaving the first task registered.
    if (map.keySet().contains(hashKey)){
      Log.e(TAG, "任务【" + key + "】已存在");
      return false;
    }
    map.put(CommonUtil.keyToHashKey(key), task);
    return true;
  }

  public void removeTask(String key){
    String hashKey = CommonUtil.keyToHashKey(key);
    // Map keys are unique, so this scan removes at most one entry, and a key that is not present
    // removes nothing.
    Iterator<Map.Entry<String, AbsTask>> iter = map.entrySet().iterator();
    while (iter.hasNext()){
      Map.Entry<String, AbsTask> entry = iter.next();
      if (entry.getKey().equals(hashKey)){
        iter.remove();
      }
    }
  }

  public AbsTask getTask(String key){
    return map.get(CommonUtil.keyToHashKey(key));
  }
}
