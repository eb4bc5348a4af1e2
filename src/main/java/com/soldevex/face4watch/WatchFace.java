/*
 * Runs a canvas watch face whose engine keeps all display state in one WearGlobalSettings object,
 * which is fed by three sources: battery, timezone and Bluetooth broadcasts; Wearable data items
 * from the phone; and ambient-mode changes. Each source writes into the settings and then asks for
 * a redraw, while onDraw hands the settings, resources and current calendar to a RendererChooser.
 * The renderer is picked by an index stored under SETTINGS_CURRENT_RENDERER, which switches
 * between active, ambient and not-connected views. Broadcast handlers and the Google API client
 * are created in onCreate and released in onDestroy.
 */
package com.soldevex.face4watch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.support.wearable.watchface.WatchFaceStyle;
import android.view.SurfaceHolder;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Wearable;
import com.soldevex.base.connectivity.GoogleApiConnector;
import com.soldevex.base.consts.RequireConsts;
import com.soldevex.base.settings.SettingsConsts;
import com.soldevex.base.settings.SettingsHelper;
import com.soldevex.basewear.broadcasts.BatteryBroadcastHandler;
import com.soldevex.basewear.broadcasts.BluetoothConnectionBroadcastHandler;
import com.soldevex.basewear.broadcasts.TimezoneBroadcastHandler;
import com.soldevex.basewear.calendar.CalendarService;
import com.soldevex.basewear.delays.UpdateDelays;
import com.soldevex.basewear.errors.ConnectionErrorReason;
import com.soldevex.basewear.services.awake.AwakeService;
import com.soldevex.basewear.services.require.RequireService;
import com.soldevex.basewear.services.vibration.VibratorService;
import com.soldevex.basewear.settings.GlobalSettings;
import com.soldevex.basewear.settings.ISettingsChangedReceiver;
import com.soldevex.consts.Consts;
import com.soldevex.face4watch.renderers.Renderer;
import com.soldevex.face4watch.renderers.RendererChooser;
import com.soldevex.face4watch.resources.ResourceStorage;
import com.soldevex.face4watch.settings.WearGlobalSettings;

import java.util.List;
import java.util.TimeZone;

public class WatchFace extends CanvasWatchFaceService 
{

	@Override
	public Engine onCreateEngine() 
	{
		return new WatchFaceEngine();
	}
	
	private class WatchFaceEngine extends CanvasWatchFaceService.Engine implements
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
		ISettingsChangedReceiver
	{
		/**
		 * Initialized lazily on the first onDraw, once the settings (including scale) are ready.
		 */
		private final RendererChooser rendererChooser = new RendererChooser();
		/**
		 * Shared state handed to the vibrator, awake and require services, the renderers and the
		 * calendar service.
		 */
		private final WearGlobalSettings wearGlobalSettings;
		
		private BatteryBroadcastHandler batteryBroadcastHandler;
		private TimezoneBroadcastHandler timezoneBroadcastHandler;
		private BluetoothConnectionBroadcastHandler bluetoothConnectionBroadcastHandler;
		
		private VibratorService vibratorService;
		private AwakeService awakeService;
		private RequireService requireService;
		
		private GoogleApiClient googleApiClient;
		private GoogleApiConnector googleApiConnector;
		
		/**
		 * Handles the one-off fetch of all existing data items after connecting; the buffer is
		 * released only after the loop, because the items belong to it.
		 */
		private final ResultCallback<DataItemBuffer> onConnectedResultCallback = new ResultCallback<DataItemBuffer>()
		{
			@Override
			public void onResult( DataItemBuffer dataItems ) 
			{
				for ( DataItem item : dataItems )
				{
					processConfigurationFor( item );
				}

				dataItems.release();
				
				invalidateIfNecessary();				
			}			
		};
		
		/**
		 * Live updates from the data layer; only TYPE_CHANGED events are applied, so deleted items
		 * leave their last values in the settings.
		 */
		private final DataApi.DataListener onDataChangedListener = new DataApi.DataListener() 
		{
			@Override
			public void onDataChanged( DataEventBuffer dataEvents ) 
			{
				for ( DataEvent event : dataEvents )
				{
					System.out.println( event );
					
					if ( event.getType() == DataEvent.TYPE_CHANGED )
					{
						processConfigurationFor( event.getDataItem() );
					}
				}
				
				dataEvents.release();
				
				invalidateIfNecessary();
			}			
		};
		
		/**
		 * Preferences are bound to SettingsHelper before the settings object is built, then that
		 * object is published through GlobalSettings, and this engine registers itself so
		 * update(key) is called on setting changes.
		 */
		private WatchFaceEngine()
		{
			SettingsHelper.init(
				WatchFace.this.getSharedPreferences( Consts.SHARED_PREFERENCES_WEAR, Context.MODE_PRIVATE ) );
			
			this.wearGlobalSettings = new WearGlobalSettings();
			this.wearGlobalSettings.setTimezone( TimeZone.getDefault() );
			GlobalSettings.init( this.wearGlobalSettings );			
			GlobalSettings.register( this );
			
			CalendarService.init( this.wearGlobalSettings );
		}		
		
		@Override
		public void onTimeTick()
		{
			super.onTimeTick();
			
			// Each tick gives the vibrator service a chance to do the hourly vibration before the
			// face is redrawn.
			this.vibratorService.hourlyVibrate();
			
			postInvalidate();
		}
		
		@Override
		public void onCreate( SurfaceHolder holder )
		{
			super.onCreate( holder );
			
			// Battery and Bluetooth changes redraw only when visible and interactive; a timezone
			// change just updates the settings and waits for the next draw.
			this.batteryBroadcastHandler = new BatteryBroadcastHandler( WatchFace.this, new BatteryBroadcastHandler.IBatteryChanged(){
				@Override
				public void changed( int newBatteryLevel )
				{
					 WatchFaceEngine.this.wearGlobalSettings.update( SettingsConsts.SETTINGS_WATCH_BATTERY_LEVEL, newBatteryLevel );
					 WatchFaceEngine.this.invalidateIfNecessary();
				}
			});
			
			this.timezoneBroadcastHandler = new TimezoneBroadcastHandler( WatchFace.this, new TimezoneBroadcastHandler.ITimezoneChanged(){
				@Override
				public void changed( TimeZone newTimeZone )
				{
					WatchFaceEngine.this.wearGlobalSettings.setTimezone( newTimeZone );
				}
			});
			
			this.bluetoothConnectionBroadcastHandler = new BluetoothConnectionBroadcastHandler( WatchFace.this, new BluetoothConnectionBroadcastHandler.IBluetoothConnectionChanged(){
				@Override
				public void changed( boolean isConnected )
				{
					WatchFaceEngine.this.wearGlobalSettings.setBluetoothConnected( isConnected );
					WatchFaceEngine.this.invalidateIfNecessary();
				}
			});
			
			this.setWatchFaceStyle(
				new WatchFaceStyle.Builder( WatchFace.this )
					.setBackgroundVisibility( WatchFaceStyle.BACKGROUND_VISIBILITY_INTERRUPTIVE )
					.setCardPeekMode( 0 )
					// notifications hidden in ambient mode until the setting says otherwise
					.setAmbientPeekMode( 1 )
					.setShowSystemUiTime( false )
					.build());
			
			// Services are built only after wearGlobalSettings exists, because each is given it.
			this.vibratorService = new VibratorService( (Vibrator)WatchFace.this.getSystemService( VIBRATOR_SERVICE ), this.wearGlobalSettings );
			
			this.awakeService = new AwakeService( (PowerManager)WatchFace.this.getSystemService( POWER_SERVICE ), this.wearGlobalSettings );
			
			this.googleApiClient = new GoogleApiClient.Builder( WatchFace.this )
				.addConnectionCallbacks( this )
				.addOnConnectionFailedListener( this )
				.addApi( Wearable.API )
				.build();
			
			this.googleApiConnector = new GoogleApiConnector( this.googleApiClient );
			
			this.requireService = new RequireService( this.googleApiConnector, this.wearGlobalSettings, this.wearGlobalSettings );
			
			this.requireService.requireConfiguration();			
			
			// Receivers are registered last, after every object their callbacks use has been
			// created.
			this.batteryBroadcastHandler.register();
			this.timezoneBroadcastHandler.register();
			this.bluetoothConnectionBroadcastHandler.register();
		}
		
		@Override
		public void onVisibilityChanged( boolean visible )
		{
			super.onVisibilityChanged( visible );

			if ( visible )
			{
				this.postInvalidate();
			}			
		}
		
		/**
		 * Disconnects through the connector, then detaches the data listener added in onConnected.
		 */
		private void releaseGoogleApiClient()
		{
			this.googleApiConnector.disconnect();

			Wearable.DataApi.removeListener( this.googleApiClient, onDataChangedListener );			
		}		
		
		@Override
		public void onDestroy()
		{
			super.onDestroy();
			
			releaseGoogleApiClient();
			
			this.batteryBroadcastHandler.unregister();
			this.timezoneBroadcastHandler.unregister();
			this.bluetoothConnectionBroadcastHandler.unregister();
		}
		
		@Override
		public void onAmbientModeChanged( boolean inAmbientMode )
		{
			super.onAmbientModeChanged( inAmbientMode );
			
			// Reads isInAmbientMode() instead of the parameter; super has already updated it.
			this.wearGlobalSettings.ambientModeChanged( this.isInAmbientMode() );
			
			if ( !this.isInAmbientMode() )
			{
				// Leaving ambient mode acquires the awake lock, and both branches switch the
				// renderer index before the unconditional redraw.
				this.awakeService.acquireAwake();
				
				this.wearGlobalSettings.update( Consts.SETTINGS_CURRENT_RENDERER, Renderer.WatchFaceActive.getIndex() );
			}
			else
			{
				this.wearGlobalSettings.update( Consts.SETTINGS_CURRENT_RENDERER, Renderer.WatchFaceAmbient.getIndex() );
			}
			
			this.postInvalidate();			
		}
		
		/**
		 * Keeps background updates from forcing redraws while hidden or in ambient mode; ambient
		 * frames come from onTimeTick and explicit postInvalidate calls.
		 */
		private void invalidateIfNecessary()
		{
			if ( WatchFaceEngine.this.isVisible() && !WatchFaceEngine.this.isInAmbientMode() )
			{
				WatchFaceEngine.this.postInvalidate();
			}			
		}
		
		@Override
		public void onDraw( Canvas canvas, Rect bounds )
		{
			super.onDraw( canvas, bounds );
			
			// Scale is computed once relative to a 480-pixel-wide reference; a 320-pixel face
			// gives 320/480.0 ≈ 0.667, and a 480-pixel face gives 1.0.
			if ( !this.wearGlobalSettings.isScaleSet() )
			{
				float scale = (float)( bounds.width()/480.0 );
				this.wearGlobalSettings.setScale( scale );
			}
			
			if ( !this.rendererChooser.isInitialized() )
			{
				this.rendererChooser.init( 
					this.wearGlobalSettings, 
					WatchFace.this.getResources(),
					new ResourceStorage() );
			}
			
			this.rendererChooser.render( canvas, bounds, CalendarService.getCalendar(), this.wearGlobalSettings.getCurrentRenderer() );
			
			// After each frame, a phone battery update is requested through the ambient or the
			// active variant, depending on the current mode.
			if ( isInAmbientMode() )
			{
				this.requireService.requirePhoneBatteryLevelOnAmbient();
			}
			else
			{
				this.requireService.requirePhoneBatteryLevelOnActive();				
			}
		}
		
		@Override
		public void onConnected( Bundle bundle ) 
		{ 
			// The listener is added before the one-off fetch, so changes made during the fetch are
			// still delivered.
			Wearable.DataApi.addListener( this.googleApiClient, onDataChangedListener );
			Wearable.DataApi.getDataItems( this.googleApiClient ).setResultCallback( onConnectedResultCallback );
			
			// On each (re)connection, fresh battery, weather, forecast and configuration data are
			// requested from the phone.
			this.requireService.requirePhoneBatteryLevelOnActive();
			this.requireService.requireWeatherInfo();			
			this.requireService.requireWeatherForecastInfo();
			this.requireService.requireConfiguration();
			
			invalidateIfNecessary();
		}
		
		@Override
		public void onConnectionSuspended( int cause ) 
		{
			// A suspended connection only vibrates; the renderer is not switched.
			this.vibratorService.connectionSuspendedVibrate();
		}

		@Override
		public void onConnectionFailed( ConnectionResult connectionResult ) 
		{
			onConnectionError( connectionResult.getErrorCode() );			
		}
		
		/**
		 * Throttled by UpdateDelays: when an error may be shown, it is marked as shown, the
		 * not-connected renderer and its reason lines are stored, and the face is redrawn even in
		 * ambient mode.
		 */
		private void onConnectionError( int errorCode )
		{
			if ( UpdateDelays.shouldDisplayConnectionError() )
			{
				UpdateDelays.errorDisplayed();
				
				List<String> reason = ConnectionErrorReason.getReason( errorCode );
				this.wearGlobalSettings.update( Consts.SETTINGS_CURRENT_RENDERER, Renderer.NotConnected.getIndex() );
				this.wearGlobalSettings.setNotConnectedReason( reason );
				this.postInvalidate();
			}			
		}

		@Override
		public void update( String key ) 
		{
			// Only the ambient-notification setting needs action here; the style is rebuilt as in
			// onCreate, with the ambient peek mode picked from the setting.
			switch( key )
			{
			case SettingsConsts.SETTINGS_NOTIFICATION_ENABLED_IN_AMBIENT:
				this.setWatchFaceStyle(
					new WatchFaceStyle.Builder( WatchFace.this )
						.setBackgroundVisibility( WatchFaceStyle.BACKGROUND_VISIBILITY_INTERRUPTIVE )
						.setCardPeekMode( 0 )
						.setAmbientPeekMode( this.wearGlobalSettings.isNotificationsVisibleInAmbient()?
								0:
								1 )
						.setShowSystemUiTime( false )
						.build());
				break;
			default:
				break;
			}
		}

		private void processConfigurationFor( DataItem item )
		{
			// The two path checks are independent, so an item is processed by whichever path
			// matches; a battery item without KEY_BATTERY_LEVEL is ignored.
			if ( RequireConsts.PATH_BATTERY_INFO.equals( item.getUri().getPath() ) )
			{
				DataMap dataMap = DataMapItem.fromDataItem( item ).getDataMap();
				if ( dataMap.containsKey( RequireConsts.KEY_BATTERY_LEVEL ) )
				{
					this.wearGlobalSettings.update( SettingsConsts.SETTINGS_PHONE_BATTERY_LEVEL, dataMap.getInt( RequireConsts.KEY_BATTERY_LEVEL ) );
					UpdateDelays.batteryUpdated();
					invalidateIfNecessary();
				}
			}
			
			if ( Consts.WATCH_FACE_CONFIG.equals( item.getUri().getPath() ) )
			{
				DataMap dataMap = DataMapItem.fromDataItem( item ).getDataMap();
				// Every key in the config map is read as an int and written into the settings
				// under the same key, then the face is redrawn whether or not it is visible.
				for ( String key : dataMap.keySet() )
				{
					int value = dataMap.getInt( key );
					this.wearGlobalSettings.update( key, value );
				}
				
				this.postInvalidate();
			}
		}
	}

}
