/*
 * Runs one upload round of queued events. It first logs a play session event if the session
 * tracker has one, then serializes the session params into a header JSON and has the event store
 * build events from that header. A shared FrequencyControl limits how many rounds run in each
 * period of its current policy. Each event is sampled, then uploaded. Status codes move the policy
 * index up or down, and the new index is saved in preferences. Succeeded and failed events are
 * then reported back to the store.
 */
package unnamed;

import android.os.Bundle;

import com.bytedance.applog.AppLog;
import com.bytedance.common.utility.NetworkUtils;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONObject;

public class EventSenderTask extends BaseSendTask {
  /**
   * One fixed 10 second interval, returned by getIntervals.
   */
  public static final long[] intervals = {10 * 1000L};

  /**
   * Throttle state shared by every round of this task; the "sender_" prefix keys its saved
   * downgrade time and index.
   */
  public FrequencyControl frequencyControl;

  public EventSenderTask(TaskContext context) {
    super(context);
    frequencyControl = new FrequencyControl("sender_", context.samplingConfig);
  }

  @Override
  public boolean sendEvents() {
    final long now = System.currentTimeMillis();
    if (taskContext.sessionTracker != null) {
      Bundle sessionBundle = taskContext.sessionTracker.getSessionBundle(now, 50 * 1000);
      if (sessionBundle != null) {
        AppLog.onEventV3("play_session", sessionBundle);
        AppLog.flush();
      }
    }
    EventStore eventStore = taskContext.getEventStore();
    SessionParams sessionParams = taskContext.sessionParams;
    // A session state of 0 ends the round with false before any events are read or sent.
    if (sessionParams.getSessionState() == 0) {
      return false;
    }

    // Refreshed before getParams is serialized so the header carries the current network value.
    sessionParams.putParam("access", NetworkUtils.g(sessionParams.context));

    JSONObject paramsJson = JsonUtils4.parseJson(sessionParams.getParams());
    if (paramsJson == null) {
      Logger3.log("U SHALL NOT PASS!", null);
      return false;
    }

    // The callback may change paramsJson before parseEvents reads it.
    HeaderCallback headerCustomCallback = AppLog.getHeaderCustomCallback();
    if (headerCustomCallback != null) {
      headerCustomCallback.onHeader(paramsJson);
    }

    // Only these header-derived events are marked failed on a skip or a downgrade; pending events
    // fetched later are left as they are in those cases.
    ArrayList<EventRecord> preFetchedEvents = eventStore.parseEvents(paramsJson);

    eventStore = taskContext.getEventStore();
    boolean sending = true;
    ArrayList<EventRecord> postFetchedEvents;
    ArrayList<EventRecord> succeededEvents = new ArrayList<EventRecord>();
    ArrayList<EventRecord> failedEvents = new ArrayList<EventRecord>();
    // Limit the number of send rounds per period of the current policy
    if (frequencyControl.shouldRun()) {
      long nowMs = System.currentTimeMillis();
      long timeSpan = nowMs - frequencyControl.lastTimeMs;
      if (timeSpan >= FrequencyControl.policies[frequencyControl.index][0]) {
        frequencyControl.count = 1;
        frequencyControl.lastTimeMs = nowMs;
      } else if (frequencyControl.count >= FrequencyControl.policies[frequencyControl.index][2]) {
        sending = false;
      } else {
        frequencyControl.count++;
      }
    }
    if (!sending) {
      // A throttled round sends nothing and hands every pre-fetched event to the store as failed.
      failedEvents.addAll(preFetchedEvents);
      eventStore.updateEvents(succeededEvents, failedEvents, preFetchedEvents);
    } else {
      SamplingConfig samplingConfig = taskContext.samplingConfig;
      sessionParams = taskContext.sessionParams;
      postFetchedEvents = new ArrayList<EventRecord>();
      if (!preFetchedEvents.isEmpty()) {
        postFetchedEvents.addAll(preFetchedEvents);
      }
      ArrayList<EventRecord> otherEvents = eventStore.getPendingEvents();
      if (!otherEvents.isEmpty()) {
        postFetchedEvents.addAll(otherEvents);
      }
      if (postFetchedEvents.size() > 0) {
        // Signatures are built once and reused for every upload in this round.
        String[] signatures = SignUtils.buildSignatures(taskContext, sessionParams.getParams(), false);
        for (EventRecord event : postFetchedEvents) {
          // Events with null or empty data skip sampling and upload and still end up in
          // succeededEvents.
          if (event.data != null && event.data.length > 0) {
            boolean skipEvent;
            // Per-window count limit, then random sampling out of 10000
            sampling:
            {
              // The per-window count limit applies only when samplingRate is positive; once
              // maxCount is reached, the rest of the window's events are skipped.
              if (samplingConfig.samplingRate > 0) {
                long windowMs = samplingConfig.getWindowMs();
                long currentMs = System.currentTimeMillis();
                long windowStart = samplingConfig.windowStart;
                if (currentMs < windowStart + windowMs) {
                  if (samplingConfig.windowCount >= samplingConfig.maxCount) {
                    skipEvent = true;
                    break sampling;
                  }
                  samplingConfig.windowCount++;
                } else {
                  // Moves the window start to the latest boundary at or before now: with start
                  // 1000, window 500 and now 2300, 1300 / 500 = 2, so the new start is 2000.
                  samplingConfig.windowStart = windowStart + (currentMs - windowStart) / windowMs * windowMs;
                  samplingConfig.windowCount = 1;
                }
              }
              int samplingRate = samplingConfig.samplingRate;
              // An event is skipped when the rate is 10000 or more, or when 0 < rate < 10000 and
              // the draw is below it. With rate 2500, draws 0 to 2499 skip, about 25 percent.
              if (samplingRate < 10000 && (samplingRate <= 0 || samplingRate >= 10000 || new Random().nextInt(10000) >= samplingConfig.samplingRate)) {
                skipEvent = false;
              } else {
                skipEvent = true;
              }
            }
            if (skipEvent) {
              // A skipped pending event is not reported, so it stays in the store for a later
              // round.
              if (preFetchedEvents.contains(event)) {
                failedEvents.add(event);
              }
              continue;
            }

            int statusCode = UploadClient.upload(signatures, event.data, samplingConfig);
            if (UploadClient.shouldDowngrade(statusCode)) {
              if (frequencyControl.shouldRun()) {
                // At the last policy row there is no further row to move to, so only successCount
                // is reset.
                if (frequencyControl.index < FrequencyControl.policies.length - 1) {
                  long currentMs = System.currentTimeMillis();
                  frequencyControl.index++;
                  frequencyControl.count = 1;
                  frequencyControl.successCount = 0;
                  frequencyControl.lastTimeMs = currentMs;
                  frequencyControl.downgradeTimeMs = currentMs;

                  frequencyControl.context.prefs.edit()
                    .putLong(frequencyControl.prefix + "downgrade_time", currentMs)
                    .putInt(frequencyControl.prefix + "downgrade_index", frequencyControl.index)
                    .apply();
                } else {
                  frequencyControl.successCount = 0;
                }
              }
              if (preFetchedEvents.contains(event)) {
                event.statusCode = statusCode;
                failedEvents.add(event);
              }
              // Ends the round: events after this one are neither sent nor reported.
              break;
            } else if (statusCode == 200) {
              if (frequencyControl.shouldRun()) {
                long currentMs = System.currentTimeMillis();
                int index = frequencyControl.index;
                // Successes are counted until policies[index][1] is reached or more than 30
                // minutes have passed since the last index change; after that, index steps back by
                // one, unless it is already 0.
                if (frequencyControl.successCount < FrequencyControl.policies[index][1]
                    && currentMs - frequencyControl.downgradeTimeMs <= 30 * 60 * 1000L) {
                  frequencyControl.successCount++;
                } else if (index > 0) {
                  long upgradeMs = System.currentTimeMillis();
                  frequencyControl.index--;
                  frequencyControl.count = 1;
                  frequencyControl.successCount = 1;
                  frequencyControl.lastTimeMs = upgradeMs;
                  frequencyControl.downgradeTimeMs = upgradeMs;

                  frequencyControl.context.prefs.edit()
                    .putLong(frequencyControl.prefix + "downgrade_time", upgradeMs)
                    .putInt(frequencyControl.prefix + "downgrade_index", frequencyControl.index)
                    .apply();
                }
              }
            } else {
              // Any other status marks the event failed, whatever list it came from.
              event.statusCode = statusCode;
              failedEvents.add(event);
              continue;
            }
          }
          succeededEvents.add(event);
        }
        // The store is only updated when there is something to report.
        if (succeededEvents.size() > 0 || failedEvents.size() > 0) {
          eventStore.updateEvents(succeededEvents, failedEvents, preFetchedEvents);
        }
        Logger3.log("sender " + succeededEvents.size() + " " + postFetchedEvents.size(), null);
      }
    }
    return true;
  }

  @Override
  public String getName() {
    return "sender";
  }

  @Override
  public long[] getIntervals() {
    return intervals;
  }

  @Override
  public boolean isEnabled() {
    return true;
  }

  @Override
  public long getIntervalMs() {
    // The scheduling interval equals the sampling window length.
    return taskContext.samplingConfig.getWindowMs();
  }
}
