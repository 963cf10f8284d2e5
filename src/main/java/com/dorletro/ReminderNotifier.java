/*
 * Schedules, cancels and posts a daily weather notification. scheduleAlarm registers a repeating
 * broadcast to ReminderReceiver for 8:00 the next morning. cancelAlarm removes it by rebuilding a
 * matching PendingIntent with the same receiver and request code. When the broadcast fires, the
 * receiver calls showNotification, which loads the stored weather for the chosen service and fills
 * a small and an expanded custom layout. cancelNotifications clears every notification this app
 * has posted.
 */
package com.dorletro;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;
import android.widget.RemoteViews;

import com.pd.zeroweather.R;
import com.pd.zeroweather.activities.WeatherDetailActivity;
import com.pd.zeroweather.api.WeatherDao;
import com.pd.zeroweather.prefs.AppPrefs;
import com.pd.zeroweather.prefs.TemperatureUnit;
import com.pd.zeroweather.conditions.WeatherIconResolver;
import com.pd.zeroweather.model2.ObservedWeather;
import com.pd.zeroweather.model2.WeatherData;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ReminderNotifier
{
    /**
     * Recreated on every showNotification call and not kept across notifications.
     */
    private NotificationCompat.Builder builder;
    private NotificationManager notificationManager;
    private Context context;

    public ReminderNotifier (Context context) {
        this.context = context;
    }
    
    /**
     * Shared by scheduleAlarm and cancelAlarm; their PendingIntents match, and so cancel each
     * other, only while both use this code with the same receiver intent.
     */
    private final int requestCode = 505;
    
    public void cancelAlarm(){
    	AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    	Intent intent = new Intent(context, ReminderReceiver.class);
    	// FLAG_CANCEL_CURRENT cancels any live matching PendingIntent before making a new one, and
    	// alarmManager.cancel then drops alarms registered with an equal intent.
    	PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    	alarmManager.cancel(pendingIntent);
    	Log.e("log_tag", "EveryDayRepeatAlarm is canceled.");
    }
    
    public void scheduleAlarm(){
    	Date date = new Date();
    	//Set alarm for tomorrow 8 am
    	Date dateTimeToStart = new Date(date.getYear(), date.getMonth(), date.getDate()+1, 8, 0, 0);
    	AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    	Intent intent = new Intent(context, ReminderReceiver.class);
    	PendingIntent cancelIntent = PendingIntent.getService(context, requestCode, intent,PendingIntent.FLAG_CANCEL_CURRENT);
    	alarmManager.cancel(cancelIntent);
    	// Broadcast PendingIntent with the shared request code, built the same way as in
    	// cancelAlarm, so a later cancelAlarm removes this repeating alarm.
    	PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    	// The interval is one day; RTC_WAKEUP wakes the device at that wall-clock time.
    	alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, dateTimeToStart.getTime(), AlarmManager.INTERVAL_DAY, pendingIntent);
    	Log.e("log_tag", "alarmDate: " + dateTimeToStart.toString());
    }

    public void showNotification() {
    	
    	WeatherData data = WeatherDao.loadWeather(AppPrefs.getWeatherService(context));
    	// A null result posts nothing and leaves any existing notification as it was.
    	if(data != null){
			ObservedWeather current = data.getCurrent();
			
			String location = (AppPrefs.getTemperatureUnit(context) == TemperatureUnit.FARENHEIT ? 
					  current.getTempF() + context.getString(R.string.sign_degree_f)
					 : current.getTempC() + context.getString(R.string.sign_degree_c))
					 + " - " + data.getCityName() ;

			// One icon resource serves as the status-bar icon, the decoded large icon and the
			// image in both layouts.
			int icon = WeatherIconResolver.INSTANCE.getIconResource(current.getIconCode());
    		
	        notificationManager =  (NotificationManager)
	                context.getSystemService(Context.NOTIFICATION_SERVICE);
	        builder = new NotificationCompat.Builder(context);
	        
	        String condition = current.getLocalizedDescription();

			StringBuilder bigText = new StringBuilder();
			bigText.append("Humidity : " + current.getHumidity());
			bigText.append("\nPressure : " + current.getPressure());
			bigText.append("\nVisibility : " + current.getVisibility() + " kmh");
			bigText.append("\nWind Dir : " + current.getWindDirectionText()); 
			bigText.append(" WindS peed : " + current.getWindSpeed() + " kmh");
			
			// Stays empty when the preferred unit is neither Fahrenheit nor Celsius, which leaves
			// the temperature text blank.
			String temperature = "";
            TemperatureUnit tempUnit = AppPrefs.getTemperatureUnit(context);
	        if(tempUnit == TemperatureUnit.FARENHEIT) 
	        {
	        	temperature = current.getTempF() + context.getString(R.string.sign_degree_f);
	        } 
	        else if(tempUnit == TemperatureUnit.CELSIUS) 
	        {
	        	temperature = current.getTempC() + context.getString(R.string.sign_degree_c);
	        }
	        
	        // Uses a 24-hour clock, for example 08:00:05 when the alarm fires; the expanded view
	        // formats a fresh Date, so its time can differ by a second.
	        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
	        String time = sdf.format(new Date());
	        RemoteViews contentView = new RemoteViews(context.getPackageName(),
																						R.layout.notification_small);
			
	        contentView.setTextViewText(R.id.tvTemp, temperature);
	        contentView.setTextViewText(R.id.tvDescription, current.getLocalizedDescription());
	        // The location line shows the city saved in preferences, not the city name inside the
	        // loaded weather data.
	        contentView.setTextViewText(R.id.tvLocation, AppPrefs.getCity(context));
	        contentView.setTextViewText(R.id.tvTime, time);
	        contentView.setImageViewResource(R.id.ivNotification, icon);
	          
			builder.setSmallIcon(icon)
					.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon))
					.setContent(contentView);
					
				
					// Has the same first five fields as the small layout, plus humidity,
					// visibility, precipitation and cloud cover with their units appended.
					RemoteViews expandedView = new RemoteViews(context
							.getPackageName(), R.layout.notification_expanded);
					
					expandedView.setTextViewText(R.id.tvTemp, temperature);
					expandedView.setTextViewText(R.id.tvDescription, current.getLocalizedDescription());
					expandedView.setTextViewText(R.id.tvLocation, AppPrefs.getCity(context));
				    expandedView.setTextViewText(R.id.tvTime, sdf.format(new Date()));
					expandedView.setImageViewResource(R.id.ivNotification, icon);
					
					expandedView.setTextViewText(R.id.txtHumidityExpNotification, current.getHumidity() + "%");
					expandedView.setTextViewText(R.id.txtVisibilityExpNotification, current.getVisibility() + "km" );
					expandedView.setTextViewText(R.id.txtPrecipitationExpNotification, current.getPrecipitation() + " mm" );
					expandedView.setTextViewText(R.id.txtCloudCoverExpNotification, current.getCloudCover() + "%" );
					
					Intent notificationIntent = new Intent(context, WeatherDetailActivity.class); 
					
					// The stack builder object will contain an artificial back stack for the
				    // started Activity.
					TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
					
					 // Adds the back stack for the Intent (but not the Intent itself)
				    stackBuilder.addParentStack(WeatherDetailActivity.class);

				 // Adds the Intent that starts the Activity to the top of the stack
				    stackBuilder.addNextIntent(notificationIntent);
				    
					// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across
					// calls and updates it in place instead of creating a new one each time.
					PendingIntent contentIntent = stackBuilder.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT);
					
					builder.setContentIntent(contentIntent);
					builder.setOngoing(false);
					// Auto-cancel removes the notification once the user taps it.
					builder.setAutoCancel(true);
					builder.setPriority(Notification.PRIORITY_HIGH);
					Notification notification = builder.build();
					
					// bigContentView exists only from API 16, so older devices show just the small
					// layout.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						notification.bigContentView = expandedView;
					}
	        
			// A fixed id means each new notification replaces the previous one instead of
			// stacking.
			notificationManager.notify(1213, notification);
    	}
    }

	public void cancelNotifications() {
		// Fetches the manager itself, so this works even if showNotification never ran; cancelAll
		// removes every notification posted by this app, not only id 1213.
		notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		if(notificationManager != null){
			notificationManager.cancelAll();
		}
	}
}
