/*
 * Bridges the game to Google Play Games Services: sign-in, leaderboards, achievements and snapshot
 * cloud saves. EventFromGame receives a string array whose first element names a command and whose
 * later elements are its arguments, and dispatches to the matching method. Most methods start an
 * asynchronous Play Games task and report the outcome to the game through fgGame.CallFromJava4
 * with "fgGPG" as the target. Score submission and achievement updates report nothing back.
 * Install initializes the Play Games SDK, which the other Play Games calls rely on.
 */
package com.fenvarex.fglib;

import android.content.Intent;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.io.IOException;

class fgGPG 
{
	public String TAG = "fgGPG";
	
	/**
	 * Set from the latest sign-in result; stays false until one arrives.
	 */
	boolean _authenticated = false;
	
	fgGame _game;
	fgGPG(fgGame game)
	{
		_game = game;
	}
	
	void Install()
	{
		PlayGamesSdk.initialize(_game);
		// isAuthenticated checks for an existing sign-in without prompting, while Connect uses
		// signIn, which may show UI. Both share one result handler.
		_ListenToSignIn(PlayGames.getGamesSignInClient(_game).isAuthenticated());
	}
	
	void Connect()
	{
		_ListenToSignIn(PlayGames.getGamesSignInClient(_game).signIn());
	}
	
	void _ListenToSignIn(Task<AuthenticationResult> task)
	{
		task.addOnCompleteListener(r -> {
			// A failed task counts as not authenticated, and getResult is only reached on success
			// because of the short-circuit.
			boolean auth = r.isSuccessful() && r.getResult().isAuthenticated();
			_Log("authent listener " + auth);
			// "connected" is sent with "true" or "false" after every attempt, so the game hears
			// about failures too.
			fgGame.CallFromJava4("fgGPG", "connected", auth ? "true" : "false", "", "");
			_authenticated = auth;
		});
	}
	
	void OpenLeaderboardsUI(String id)
	{
		LeaderboardsClient leaderboardsClient = PlayGames.getLeaderboardsClient(_game);
		Task<Intent>intentTask;
		// An empty id opens the list of all leaderboards; any other id opens only that
		// leaderboard.
		if(id.isEmpty())
		{
			intentTask = leaderboardsClient.getAllLeaderboardsIntent();
		}
		else
		{
			intentTask = leaderboardsClient.getLeaderboardIntent(id);
		}
		intentTask.addOnSuccessListener(new OnSuccessListener<Intent>() {
		     @Override
		     public void onSuccess(Intent intent) {
		         // Only the success path is handled: if building the intent fails, nothing is
		         // shown or reported.
		         _game.startActivityForResult(intent, 9004);
		     }
		});
	}
	
	void FetchPlayerRanking(String leaderboard_id)
	{
		LeaderboardsClient leaderboardsClient = PlayGames.getLeaderboardsClient(_game);
		_Log("FetchRanking " + leaderboard_id);
		// Loads the current player's all-time score in the public collection.
		leaderboardsClient.loadCurrentPlayerLeaderboardScore(leaderboard_id, LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC)
        .addOnSuccessListener(new OnSuccessListener<AnnotatedData<LeaderboardScore>>() {
        					@Override
        					public void onSuccess(AnnotatedData<LeaderboardScore> data) {
        						// A player with no score on this leaderboard has no score object.
        						LeaderboardScore score = data.get();
        						// Uses the library's unknown-rank constant when there is no score
        						// and sends it as a number string, just as a real rank is sent.
        						long rank = score == null ? LeaderboardScore.LEADERBOARD_RANK_UNKNOWN : score.getRank();
        						_Log("Ok: rank=" + rank);
        						fgGame.CallFromJava4("fgGPG", "fgLeaderboards_FetchedPlayerRanking", leaderboard_id, String.valueOf(rank), "");
        					}
        				});
	}
	
	void OpenAchievementsUI()
	{
		AchievementsClient achievementsClient = PlayGames.getAchievementsClient(_game);
		Task<Intent> intentTask = achievementsClient.getAchievementsIntent();
		intentTask.addOnSuccessListener(new OnSuccessListener<Intent>() {
		     @Override
		     public void onSuccess(Intent intent) {
		         _game.startActivityForResult(intent, 9003);
		     }
		});
	}
	
	void SubmitScore(String leaderboard_id, long score)
	{
		// Fire and forget: the game gets no success or failure reply.
		PlayGames.getLeaderboardsClient(_game).submitScore(leaderboard_id, score);
	}
	
	void _Log(String msg)
	{
		_game.Log(TAG, msg);
	}

	void UnlockAchievement(String id)
	{
	  PlayGames.getAchievementsClient(_game).unlock(id);
	}
	
	void SetAchievementSteps(String id, int steps)
	{
		// setSteps sets an absolute step count for an incremental achievement rather than adding
		// to it.
		PlayGames.getAchievementsClient(_game).setSteps(id, steps);
	}
	
	void FetchAllAchievements()
	{
		// false lets the client return cached data instead of forcing a reload from the server.
		PlayGames.getAchievementsClient(_game).load(false).addOnCompleteListener(new OnCompleteListener<AnnotatedData<AchievementBuffer>>() 
		{
			@Override
			public void onComplete(@NonNull Task<AnnotatedData<AchievementBuffer>> task) 
			{
				if(task.isSuccessful())
				{
					_Log("Success fetching achievements");
			        AchievementBuffer buffer = task.getResult().get();
			        _Log("Count: " + buffer.getCount());
			        for(int i =0 ; i < buffer.getCount();++i)
			        {
			          Achievement achievement = buffer.get(i);
			          // Invalid entries are logged and skipped, so the game gets no
			          // AchievementDesc for them.
			          if(achievement.isDataValid())
			          {
			        	  // Incremental achievements report their current steps and standard ones
			        	  // report "unlocked" or "locked". An incremental achievement at 3 steps
			        	  // sends (id, "incremental", "3").
			        	  boolean incremental = (achievement.getType() == Achievement.TYPE_INCREMENTAL);
			        	  String val;
			        	  if(incremental)
			        	  {
				        	  val = String.valueOf(achievement.getCurrentSteps());
			        	  }
			        	  else
			        	  {
			        		  if(achievement.getState() == Achievement.STATE_UNLOCKED) val = "unlocked";
			        		  else val = "locked";
			        	  }
			        	  fgGame.CallFromJava4("fgGPG", "AchievementDesc", achievement.getAchievementId(), incremental ? "incremental" : "standard", val);
			          }
			          else
			          {
			        	  _Log("Achievement data not valid (" + achievement.getAchievementId() + ")");
			          }
			        }
			        // Marks the end of the AchievementDesc stream so the game knows the list is
			        // complete. It is sent only on success; a failed load is only logged.
			        fgGame.CallFromJava4("fgGPG", "AchievementsFetched", "", "", "");
			        // The buffer holds data that must be released once every entry has been read.
			        buffer.release();
				}
				else
				{
					_Log("Failed fetching achivements");
				}
				
			}
		});
	}
	
	/**
	 * Each resume tries a silent Google sign-in that also requests the Drive app-folder scope.
	 */
	protected void onResume() {
		  signInSilently();
	}
	
	private void signInSilently() {
		GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(
				            GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
				            .requestScopes(Drive.SCOPE_APPFOLDER) 
				            .build();
		 GoogleSignInClient signInClient = GoogleSignIn.getClient(_game,signInOptions);
		 signInClient.silentSignIn().addOnCompleteListener( _game,
				            new OnCompleteListener<GoogleSignInAccount>() {
				                @Override
				                public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
				                    // Only the outcome is logged; neither branch notifies the
				                    // game.
				                    _Log("GoogleSignInConnected:" + task.isSuccessful());
				                    if (task.isSuccessful()) {
				                        // The signed in account is stored in the task's result.
				                    } else {
				                        // Player will need to sign-in explicitly via UI.
				                    }
				                }
				            });
	}
	
	void LoadGame(String name)
	{
		_Log("LoadGame " + name);
		final SnapshotsClient snapshotsClient =
				PlayGames.getSnapshotsClient(_game);
				// true creates the snapshot if it does not exist, and the last argument selects
				// the SDK's conflict resolution policy.
				snapshotsClient.open(name, true, 1)
				.addOnFailureListener(new OnFailureListener() 
		          {
					@Override
		              public void onFailure(@NonNull Exception exception) 
		              {
		                // Only logs. The failed task still flows into continueWith, whose
		                // getResult rethrows, so the final listener reports the error to the game.
		                _Log("Error while opening Snapshot." + exception.getMessage());
		              }
				 })
				.continueWith(new Continuation<SnapshotsClient.DataOrConflict<Snapshot>, byte[]>()
				{
				@Override
				public byte[] then(@NonNull Task<SnapshotsClient.DataOrConflict<Snapshot>> task) throws Exception
				{
					Snapshot snapshot = task.getResult().getData();
					SnapshotMetadata metadata = snapshot.getMetadata();
					
					_Log("ContinueWith Snapshot: dev:" + metadata.getDeviceName() + "  id:" + metadata.getSnapshotId() + " ts:" + metadata.getLastModifiedTimestamp());
					// Opening the snapshot was a success and any conflicts have been resolved.
					try 
					{
						_Log("readFully");
						// readFully returns the whole contents; the finally block closes the
						// snapshot after both a successful read and a read error.
						return snapshot.getSnapshotContents().readFully();
					} catch (IOException e) 
					{
						_Log("Error while reading Snapshot." + e.getMessage());
						throw e;
					}
					finally
					{
						// Loading changes nothing, so the snapshot is closed without a commit.
						snapshotsClient.discardAndClose(snapshot);
					}
				}
				}).addOnCompleteListener(new OnCompleteListener<byte[]>() 
				{
					@Override
					  public void onComplete(@NonNull Task<byte[]> task) 
					  {
						_Log("Loading done " + task.isSuccessful());
						String base64 = "";
						String error = "";
						if(task.isSuccessful())
						{
							// Bytes go to the game as Base64 text. On failure the error message
							// goes in the first argument and the data stays empty, so an empty
							// error means success.
							base64 = Base64.encodeToString(task.getResult(), Base64.DEFAULT);
						}
						else
						{
							error = task.getException().getMessage();
						}
						fgGame.CallFromJava4("fgGPG", "Loaded", error, base64, "");
					  }
				});
	}
	
	/**
	 * played is in seconds and is stored as milliseconds, so 12.5 becomes 12500; progress is
	 * stored unchanged.
	 */
	void SaveGame(String name, byte[] data, String desc, float played, long progress)
	{
		_Log("SaveGame " + name + " " + data.length);
		final SnapshotsClient snapshotsClient =
				PlayGames.getSnapshotsClient(_game);
				snapshotsClient.open(name, true, 1)
				          .addOnCompleteListener(new OnCompleteListener<SnapshotsClient.DataOrConflict<Snapshot>>() {
				            @Override
				            public void onComplete(@NonNull Task<SnapshotsClient.DataOrConflict<Snapshot>> task) {
				              if (task.isSuccessful()) 
				              {
				            	// The new bytes replace the snapshot contents, and commitAndClose
				            	// then saves them together with the metadata change.
				            	_Log("Open successful, write data " + data.length);
				                Snapshot snapshot = task.getResult().getData();
				                // Write a file to the snapshot.
				                snapshot.getSnapshotContents().writeBytes(data);
				                
				                // Create the change operation
				                SnapshotMetadataChange metadataChange = new SnapshotMetadataChange.Builder()
				                    .setDescription(desc)
				                    .setPlayedTimeMillis((long) (played * 1000))
				                    .setProgressValue(progress)
				                    .build();
				                _Log("commit snapshot");
				                // Replies "Saved" with an empty first argument on success or with
				                // the error message on failure.
				                snapshotsClient.commitAndClose(snapshot, metadataChange)
			                     .addOnCompleteListener(new OnCompleteListener<SnapshotMetadata>() {
			                       @Override
			                       public void onComplete(@NonNull Task<SnapshotMetadata> task) {
			                         if (task.isSuccessful()) {
			                           // Save was successful.
			                        	   fgGame.CallFromJava4("fgGPG", "Saved", "", "", "");
			                         } else {
			                           // Save failed.
			                        	   fgGame.CallFromJava4("fgGPG", "Saved", task.getException().getMessage(), "", "");
			                         }
			                       }
			                     });
				              } else 
				              {
				            	  // An open failure also replies "Saved" with the error, so each
				            	  // SaveGame gets exactly one reply, whether it stops at open or
				            	  // reaches commit.
				            	  fgGame.CallFromJava4("fgGPG", "Saved", task.getException().getMessage(), "", "");
				            	  _Log("open failed");
				              }
				            }
				          });
	}
	
	void OpenSavesUI()
	{
		SnapshotsClient snapshotsClient =
				PlayGames.getSnapshotsClient(_game);

				// Caps how many saves the selection UI lists; the title and the add and delete
				// flags are passed along with it.
				int maxNumberOfSavedGamesToShow = 5;

				Task<Intent> intentTask = snapshotsClient.getSelectSnapshotIntent(
				"See My Saves", /*allowAddButton*/ true, /*allowDelete*/ true, maxNumberOfSavedGamesToShow);
				intentTask.addOnSuccessListener(new OnSuccessListener<Intent>() {
				  @Override
				  public void onSuccess(Intent intent) {
				    // Only launches the picker; failure to build the intent is ignored.
				    _game.startActivityForResult(intent, 9009);
				  }
				});
	}
	
	void EventFromGame(String[] arr)
	{
		// arr must hold the command at index 0 plus the arguments that command reads. SaveGame
		// needs six entries: command, name, Base64 data, description, played seconds and progress.
		// Missing entries or unparsable numbers throw.
		_Log("fgGPG.EventFromGame: " + arr[0]);
		if(arr[0].equals("Install")) 
		{
			Install();
		}
		else if(arr[0].equals("Connect")) 
		{
			Connect();
		}
		else if(arr[0].equals("LoadGame")) 
		{
			LoadGame(arr[1]);
		}
		else if(arr[0].equals("SaveGame")) 
		{
			// Save data arrives as Base64 text and is decoded here; "Loaded" sends data back in
			// the same encoding.
			byte[] data = Base64.decode(arr[2], Base64.DEFAULT);
			SaveGame(arr[1], data, arr[3], Float.parseFloat(arr[4]), Long.parseLong(arr[5]));
		}
		else if(arr[0].equals("OpenSavesUI")) 
		{
			OpenSavesUI();
		}
		else if(arr[0].equals("fgLeaderboards_OpenUI")) 
		{
			OpenLeaderboardsUI(arr[1]);
		}
		else if(arr[0].equals("fgLeaderboards_SubmitScore")) 
		{
			// The score string must parse as a long, for example "1500".
			SubmitScore(arr[1],Long.parseLong(arr[2]));
		}
		else if(arr[0].equals("fgLeaderboards_FetchPlayerRanking")) 
		{
			FetchPlayerRanking(arr[1]);
		}
		else if(arr[0].equals("fgAchievements_OpenUI")) 
		{
			OpenAchievementsUI();
		}
		else if(arr[0].equals("fgAchievements_Unlock")) 
		{
			UnlockAchievement(arr[1]);
		}
		else if(arr[0].equals("fgAchievements_SetSteps")) 
		{
			// The step count must parse as an int and is set as an absolute value.
			SetAchievementSteps(arr[1], Integer.parseInt(arr[2]));
		}
		else if(arr[0].equals("fgAchievements_FetchAll")) 
		{
			FetchAllAchievements();
		}
		else
		{
			_Log("Unknown Event " + arr[0]);
		}
	}
}
