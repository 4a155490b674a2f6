// Stand-in for the engine's SESound, the audio device: it keeps the volumes, the enabled flags and
// the music that would be playing, and plays nothing.
package com.zalravik.SpinEngine;

public class SESound
{
	static int musicVolume = 100, soundVolume = 100;
	static boolean soundsEnabled = true, musicEnabled = true;
	static String music = null;

	public static void PlaySoundFX(String file)
	{
	}

	public static void PlayMusic(String file)
	{
		music = musicEnabled ? file : null;
	}

	public static void StopMusic(String file)
	{
		if (file != null && file.equals(music)) music = null;
	}

	public static void StopAllMusic()
	{
		music = null;
	}

	public static void StopAllSounds()
	{
	}

	public static void SetMusicVolume(int volume)
	{
		musicVolume = volume;
	}

	public static void SetSoundVolume(int volume)
	{
		soundVolume = volume;
	}

	public static void EnableSounds(boolean enable)
	{
		soundsEnabled = enable;
	}

	public static void EnableMusic(boolean enable)
	{
		musicEnabled = enable;
		if (!enable) music = null;
	}
}
