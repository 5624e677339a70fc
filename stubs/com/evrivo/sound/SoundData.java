package com.evrivo.sound;

/**
 * Stand-in for the sound library: a recording as mono 16-bit little-endian PCM at freq
 * samples a second.
 */
public class SoundData
{
    public int freq;
    public byte[] data;
}
