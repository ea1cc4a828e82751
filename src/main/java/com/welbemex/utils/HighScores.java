package com.welbemex.utils;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;

public class HighScores implements Serializable{

    private ArrayList<Integer> scores ;
    private long totalScore ;// sum of all high scores
    private long highestScore ;// highest high score
    private String fileName ;

    public HighScores(String fName){
        this.fileName = fName ;
        try {// read high scores file
            Log.d("HighScores", "Loading highscores");
            this.scores = (ArrayList<Integer>) EncryptedFileStore.readEncryptedObject(fName, "HighScores");
        } catch (Exception e){// reset high scores files if any read error
            this.resetScores(1);
            Log.e("HighScores", "Problem detected, recreating HighScores file: "+e.toString());
        }
        this.recalculate();
    }

    public static HighScores load(String fileName)
    {
        return new HighScores(fileName);
    }

    private void recalculate(){// calculate total score and best score
        Log.i("HighScores", "[setTotalHighScore] Calculate totalHighScore");
        this.totalScore = 0;
        this.highestScore = 0;
        for (int i = 0 ; i< this.scores.size(); i++)
        {
            this.totalScore += this.scores.get(i);
            if(this.scores.get(i) > this.highestScore) this.highestScore = this.scores.get(i);
        }
        Log.i("HighScores", "[setTotalHighScore] totalHighScore="+String.valueOf(this.totalScore));
    }

    public int getScore(int levelIndex)
    {
        if (scores != null) {
            if (levelIndex < this.scores.size()) {
                return this.scores.get(levelIndex);
            }
        }

        // No score stored for this level
        return 0;
    }

    public long getHighestScore(){
        return this.highestScore;
    }

    public void setScore(int levelIndex, int score)
    {
        // Update high score in array, or append it when the index is past the end
        if(levelIndex<this.scores.size()) {
            this.scores.set(levelIndex, score);
        } else {

            this.scores.add(score) ; 
        }
        //Save array to file
        try {
            EncryptedFileStore.writeEncryptedObject(this.scores, this.fileName, "HighScores");
        } catch (Exception e){
            Log.e("HighScores","[setHighScore] Error writing to file: "+e.toString());
        }
        recalculate();// Recalculate totalHighScore

    }

    public long getTotalScore(){
        return this.totalScore;
    }

    public void resetScores(int newCount)
    {
        Log.i("HighScores", "Creating HighScores");
        this.scores = new ArrayList();
        for(int i=0; i<newCount+1 ; i++) this.scores.add(0);
        this.setScore(newCount,0);
    }

}
