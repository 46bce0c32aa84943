/*
 * Runs the JavaScript headless task named LocationTask whenever this service is started, passing
 * no extra data, with a 5000 ms limit, and also while the app is in the foreground.
 */
package com.mitalin;

import android.content.Intent;

import com.facebook.react.HeadlessJsTaskService;
import com.facebook.react.jstasks.HeadlessJsTaskConfig;

public class LocationUpdateService extends HeadlessJsTaskService {
    @Override
    protected HeadlessJsTaskConfig getTaskConfig(Intent intent) {
        return new HeadlessJsTaskConfig(
                "LocationTask",
                // （可选）与JS端交互的参数
                null,
                // （必填）允许后台任务运行的最长时间（以毫秒为单位），以避免过多的电池消耗
                //<code>0</code>表示没有超时
                5000,
                // （可选）如果设置为 <code>true</code>，则应用程序在前台时任务也可以执行
                true);
    }
}
