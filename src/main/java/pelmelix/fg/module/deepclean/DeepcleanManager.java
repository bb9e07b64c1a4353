/*
 * Tracks five deep-clean tasks and relays scan and clean progress from worker tasks to one outer
 * listener. onCreate builds the task list, init stores the listener and adds the sdcard scan
 * worker, and startScan, preLoad, startClean, cancelScan and onDestory fan out to every worker.
 * Each worker gets a process listener. Several of its callbacks look up the TaskInfo for the
 * reported type and update its sizes or state, and the event is then forwarded. The task states
 * that the query methods read follow this flow: 0 before anything runs, 1 while scanning, 2 when a
 * scan is done, 3 while cleaning and 4 when cleaning is done.
 */
package pelmelix.fg.module.deepclean;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pelmelix.common.utils.Logger;
import pelmelix.fg.creator.BaseManagerF;
import pelmelix.fg.module.deepclean.rubbish.SdcardScanResultHolder;

import pelmelix.deepclean.BaseScanTask;
import pelmelix.deepclean.SdcardScanTask;
import pelmelix.deepclean.TaskInfo;

public final class DeepcleanManager extends BaseManagerF {
   private final String TAG = "DeepcleanManagerImpl";
   /**
    * Outer listener that receives the forwarded events; it stays null until init, and every
    * forwarding call checks it for null first.
    */
   TaskProcessListener listener;
   /**
    * Five TaskInfo entries, one per task type 0 to 4, built by onCreate; findTask and the size and
    * state queries read it without a null check, so onCreate must run before scanning or querying.
    */
   List taskList;
   /**
    * Workers that the lifecycle calls loop over; init appends the sdcard worker and onDestory
    * clears the list.
    */
   private List workers;
   /**
    * The worker added by init; onScanProcessChange reads its state, so init must run before any
    * scan reports progress.
    */
   SdcardScanTask scanTask;

   /**
    * Only the worker list is created here; taskList stays null until onCreate and listener stays
    * null until init.
    */
   DeepcleanManager() {
      this.workers = new ArrayList();
   }

   final void afterScanTaskFinish() {
   }

   /**
    * Builds the callback object handed to the workers. Worker reports change this manager's shared
    * TaskInfo entries before reaching the outer listener, so the query methods see the updated
    * sizes and states.
    */
   private TaskProcessListener createProcessListener() {
      return new TaskProcessListener() {
         // Same instance as DeepcleanManager.this; only findTask and onScanTaskFinish go through
         // this field.
         private DeepcleanManager mgr;

         {
            this.mgr = DeepcleanManager.this;
         }

         // Each of the scan-found setters stores only total and selected size on the matching
         // task; detail count and detail size reach only the outer listener.
         private void setScanSizesDetailed(int taskType, long totalSize, long selectedSize, int detailCount, long detailSize) {
            TaskInfo task = this.findTask(taskType);
            if(task != null) {
               task.totalSize = totalSize;
               task.selectedSize = selectedSize;
            }

         }

         private void setTaskSizesDetailed(int taskType, long totalSize, long selectedSize, int detailCount, long detailSize) {
            TaskInfo task = this.findTask(taskType);
            if(task != null) {
               task.totalSize = totalSize;
               task.selectedSize = selectedSize;
            }

         }

         private void setSelectedSizes(int taskType, long totalSize, long selectedSize) {
            TaskInfo task = this.findTask(taskType);
            if(task != null) {
               task.totalSize = totalSize;
               task.selectedSize = selectedSize;
            }

         }

         private void setScanSizes(int taskType, long totalSize, long selectedSize) {
            TaskInfo task = this.findTask(taskType);
            if(task != null) {
               task.totalSize = totalSize;
               task.selectedSize = selectedSize;
            }

         }

         private void setTaskSizes(int taskType, long totalSize, long selectedSize) {
            TaskInfo task = this.findTask(taskType);
            if(task != null) {
               task.totalSize = totalSize;
               task.selectedSize = selectedSize;
            }

         }

         // Linear search that returns the first task whose type matches, or null when none does;
         // with the list from createTaskList, each type 0 to 4 matches exactly one entry.
         private TaskInfo findTask(int taskType) {
            Iterator iterator = this.mgr.taskList.iterator();

            TaskInfo task;
            do {
               if(!iterator.hasNext()) {
                  task = null;
                  return task;
               }

               task = (TaskInfo)iterator.next();
            } while(taskType != task.taskType);

            return task;
         }

         public void onCleanCancel(int taskType) {
            if(DeepcleanManager.this.listener != null) {
               DeepcleanManager.this.listener.onCleanCancel(taskType);
            }

         }

         public void onCleanFinish() {
            if(DeepcleanManager.this.listener != null) {
               DeepcleanManager.this.listener.onCleanFinish();
            }

         }

         // Marks the task as done cleaning (state 4), adds this pass's cleaned size to the running
         // total and lowers the selected size by what was removed, floored at zero: selected 3000
         // and removed 5000 give 0, not -2000. The outer listener is told only when the task was
         // found.
         public void onCleanFinish(int taskType, long cleanedSize, long removedSelectedSize, long extraSize, Object result) {
            TaskInfo task = this.findTask(taskType);
            if(task != null) {
               task.state = 4;
               long remaining = task.selectedSize - removedSelectedSize;
               if(remaining < 0L) {
                  remaining = 0L;
               }

               task.cleanedSize = cleanedSize + task.cleanedSize;
               task.selectedSize = remaining;
               task.result = result;
               if(DeepcleanManager.this.listener != null) {
                  DeepcleanManager.this.listener.onCleanFinish(taskType, cleanedSize, removedSelectedSize, extraSize, result);
               }
            }

         }

         // Shrinks the task's total size by the reported cleaned size, floored at zero: total
         // 10000 and cleaned 4000 leave 6000. The event is forwarded even when no task matches the
         // type.
         public void onCleanProcessChange(int taskType, long cleanedSize, int progress) {
            TaskInfo task = this.findTask(taskType);
            if(task != null) {
               long difference = task.totalSize - cleanedSize;
               long remaining = difference;
               if(difference < 0L) {
                  remaining = 0L;
               }

               task.totalSize = remaining;
            }

            if(DeepcleanManager.this.listener != null) {
               DeepcleanManager.this.listener.onCleanProcessChange(taskType, cleanedSize, progress);
            }

         }

         public void onCleanStart(int taskType) {
            TaskInfo task = this.findTask(taskType);
            if(task != null) {
               task.state = 3;
            }

            if(DeepcleanManager.this.listener != null) {
               DeepcleanManager.this.listener.onCleanStart(taskType);
            }

         }

         public void onScanCancel(int taskType) {
            if(DeepcleanManager.this.listener != null) {
               DeepcleanManager.this.listener.onScanCancel(taskType);
            }

         }

         public void onScanFinish(SdcardScanResultHolder holder) {
            if(DeepcleanManager.this.listener != null) {
               DeepcleanManager.this.listener.onScanFinish(holder);
            }

         }

         // Stores sizes according to task type; a type outside 0 to 4 updates nothing but is still
         // forwarded.
         public void onScanFound(int taskType, long totalSize, long selectedSize, int detailCount, long detailSize) {
            switch(taskType) {
            case 0:
               this.setScanSizes(taskType, totalSize, selectedSize);
               break;
            case 1:
               this.setScanSizesDetailed(taskType, totalSize, selectedSize, detailCount, detailSize);
               break;
            case 2:
               this.setSelectedSizes(taskType, totalSize, selectedSize);
               break;
            case 3:
               this.setTaskSizesDetailed(taskType, totalSize, selectedSize, detailCount, detailSize);
               break;
            case 4:
               this.setTaskSizes(taskType, totalSize, selectedSize);
            }

            if(DeepcleanManager.this.listener != null) {
               DeepcleanManager.this.listener.onScanFound(taskType, totalSize, selectedSize, detailCount, detailSize);
            }

         }

         public void onScanProcessChange(int taskType, int progress, String path) {
            // While the scan worker's state is 2, progress goes out as a fixed 99 for any type;
            // otherwise only types 1 and 2 are passed on, with their own progress.
            if(2 == DeepcleanManager.this.scanTask.getState()) {
               if(DeepcleanManager.this.listener != null) {
                  DeepcleanManager.this.listener.onScanProcessChange(taskType, 99, path);
               }
            } else if((1 == taskType || 2 == taskType) && DeepcleanManager.this.listener != null) {
               DeepcleanManager.this.listener.onScanProcessChange(taskType, progress, path);
            }

         }

         public void onScanStart(int taskType) {
            // resetScanState runs before the task is marked as scanning (state 1).
            DeepcleanManager.this.resetScanState();
            TaskInfo task = this.findTask(taskType);
            if(task != null) {
               task.state = 1;
            }

            if(DeepcleanManager.this.listener != null) {
               DeepcleanManager.this.listener.onScanStart(taskType);
            }

         }

         // Marks the scan as done (state 2) and records the selected size; the total size is
         // forwarded but not stored. A null result keeps whatever result the task already had, and
         // afterScanTaskFinish runs last, after the outer listener.
         public void onScanTaskFinish(int taskType, long totalSize, long selectedSize, Object result) {
            TaskInfo task = this.findTask(taskType);
            if(task != null) {
               task.state = 2;
               task.selectedSize = selectedSize;
            }

            if(task != null && result != null) {
               task.result = result;
            }

            if(DeepcleanManager.this.listener != null) {
               DeepcleanManager.this.listener.onScanTaskFinish(taskType, totalSize, selectedSize, result);
            }

            this.mgr.afterScanTaskFinish();
         }
      };
   }

   /**
    * Creates one entry per task type 0 to 4, all in state 0, with categories 0, 2, 0, 2, 3 in that
    * order; the sums and state checks walk the list in this order.
    */
   private List createTaskList() {
      ArrayList list = new ArrayList();
      TaskInfo first = new TaskInfo();
      first.taskType = 0;
      first.state = 0;
      first.category = 0;
      list.add(first);
      TaskInfo second = new TaskInfo();
      second.taskType = 1;
      second.state = 0;
      second.category = 2;
      list.add(second);
      second = new TaskInfo();
      second.taskType = 2;
      second.state = 0;
      second.category = 0;
      list.add(second);
      TaskInfo third = new TaskInfo();
      third.taskType = 3;
      third.state = 0;
      third.category = 2;
      list.add(third);
      third = new TaskInfo();
      third.taskType = 4;
      third.state = 0;
      third.category = 3;
      list.add(third);
      return list;
   }

   final void resetScanState() {
   }

   public void cancelScan() {
      for(int i = 0; i < this.workers.size(); ++i) {
         ((BaseScanTask)this.workers.get(i)).cancelScan();
      }

   }

   /**
    * Sums the cleaned sizes without any rounding, unlike the two sums below.
    */
   public long getAllCleanRubbishSize() {
      long total = 0L;

      for(int i = 0; i < this.taskList.size(); i = (int)((long)i + 1L)) {
         total += ((TaskInfo)this.taskList.get(i)).cleanedSize;
      }

      return total;
   }

   /**
    * Rounds each task's total down to a whole multiple of 1024 before adding it: 5000 becomes
    * 4096, and any total under 1024 adds nothing.
    */
   public long getAllRubbishSize() {
      long total = 0L;

      for(int i = 0; i < this.taskList.size(); ++i) {
         total += ((TaskInfo)this.taskList.get(i)).totalSize / 1024L * 1024L;
      }

      return total;
   }

   /**
    * Applies the same per-task rounding as getAllRubbishSize to the selected sizes.
    */
   public long getSelectedRubbishSize() {
      long total = 0L;

      for(int i = 0; i < this.taskList.size(); ++i) {
         total += ((TaskInfo)this.taskList.get(i)).selectedSize / 1024L * 1024L;
      }

      return total;
   }

   public int getSingletonType() {
      return 2;
   }

   /**
    * Appends a new sdcard worker on each call, and only onDestory clears the list; always returns
    * true.
    */
   public boolean init(TaskProcessListener listener) {
      this.listener = listener;
      this.scanTask = new SdcardScanTask(-1);
      this.workers.add(this.scanTask);
      return true;
   }

   /**
    * True if any worker reports its clean as canceled; with no workers it gives false.
    */
   public boolean isCleanCanceled() {
      boolean defaultResult = false;
      int i = 0;

      boolean result;
      while(true) {
         if(i < this.workers.size()) {
            if(!((BaseScanTask)this.workers.get(i)).isCleanCanceled()) {
               ++i;
               continue;
            }

            result = true;
            break;
         }

         result = defaultResult;
         break;
      }

      return result;
   }

   /**
    * True as soon as any single task is in state 3. An empty list gives false.
    */
   public boolean isCleaning() {
      boolean defaultResult = false;

      boolean result;
      for(int i = 0; i < this.taskList.size(); ++i) {
         int state = ((TaskInfo)this.taskList.get(i)).state;
         result = true;
         if(3 == state) {
            return result;
         }
      }

      result = defaultResult;
      return result;
   }

   /**
    * True only when every task is in state 4; an empty list gives true because no entry fails the
    * check.
    */
   public boolean isFinishAllCleanTask() {
      boolean defaultResult = false;

      boolean result;
      for(int i = 0; i < this.taskList.size(); ++i) {
         int state = ((TaskInfo)this.taskList.get(i)).state;
         result = defaultResult;
         if(4 != state) {
            return result;
         }
      }

      result = true;
      return result;
   }

   /**
    * Works like isFinishAllCleanTask but checks for state 2, the scan-finished state.
    */
   public boolean isFinishAllScanTask() {
      boolean defaultResult = false;

      boolean result;
      for(int i = 0; i < this.taskList.size(); ++i) {
         int state = ((TaskInfo)this.taskList.get(i)).state;
         result = defaultResult;
         if(2 != state) {
            return result;
         }
      }

      result = true;
      return result;
   }

   /**
    * True if any worker reports its scan as canceled; with no workers it gives false.
    */
   public boolean isScanCanceled() {
      boolean defaultResult = false;
      int i = 0;

      boolean result;
      while(true) {
         if(i < this.workers.size()) {
            if(!((BaseScanTask)this.workers.get(i)).isCanceled()) {
               ++i;
               continue;
            }

            result = true;
            break;
         }

         result = defaultResult;
         break;
      }

      return result;
   }

   /**
    * True if any task is in state 1; an empty list gives false.
    */
   public boolean isScanning() {
      boolean defaultResult = false;
      int i = 0;

      boolean result;
      while(true) {
         if(i < this.taskList.size()) {
            if(1 != ((TaskInfo)this.taskList.get(i)).state) {
               ++i;
               continue;
            }

            result = true;
            break;
         }

         result = defaultResult;
         break;
      }

      return result;
   }

   /**
    * True when the list is null or empty, or when every task is still in state 0; a single started
    * task makes it false.
    */
   public boolean isUnStart() {
      boolean unstarted = true;
      boolean result;
      if(this.taskList == null || this.taskList.size() == 0) {
         result = unstarted;
         return result;
      }

      int i = 0;

      while(true) {
         result = unstarted;
         if(i >= this.taskList.size()) {
            break;
         }

         if(((TaskInfo)this.taskList.get(i)).state != 0) {
            result = false;
            break;
         }

         ++i;
      }

      return result;
   }

   /**
    * Replaces the task list with fresh entries, so sizes and states from earlier runs are dropped.
    */
   public void onCreate(Context context) {
      this.taskList = this.createTaskList();
   }

   public void onDestory() {
      for(int i = 0; i < this.workers.size(); ++i) {
         ((BaseScanTask)this.workers.get(i)).destroy();
      }

      // The released workers are dropped, so the next init starts with its own worker only.
      this.workers.clear();

   }

   public void preLoad() {
      for(int i = 0; i < this.workers.size(); ++i) {
         ((BaseScanTask)this.workers.get(i)).prepareAsync();
      }

   }

   public void startClean() {
      for(int i = 0; i < this.workers.size(); ++i) {
         ((BaseScanTask)this.workers.get(i)).startClean();
      }

      Logger.d("clean_test", "newscanservice starclean");
   }

   /**
    * Builds a fresh process listener on each call and shares it among all workers; each worker is
    * prepared and given the listener before its scan is started.
    */
   public void startScan() {
      TaskProcessListener processListener = this.createProcessListener();

      for(int i = 0; i < this.workers.size(); ++i) {
         ((BaseScanTask)this.workers.get(i)).prepare();
         ((BaseScanTask)this.workers.get(i)).setListener(processListener);
         ((BaseScanTask)this.workers.get(i)).startScan();
      }

   }
}
