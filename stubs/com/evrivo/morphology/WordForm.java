package com.evrivo.morphology;

/**
 * Stand-in for the morphology library: a base form and the names of the forms that lead to it.
 */
public class WordForm
{
    public String word;
    public String[] formNames;
}
