package edu.dortero.Color;

import edu.dortero.Visualization.Gradient;

import java.awt.Color;
import java.util.HashMap;

/**
 * The purpose of this singleton is to deliver colors to all the visual objects, so that there is one
 * and only one location storing respective colors.
 * 
 */
public class ColorManager {
	
  /**
   * Created on the first getColorManager call. There is no locking, so first access has to come
   * from a single thread.
   */
  private static ColorManager $colorManager = null;
  
  /**
   * The GUI color palette of the modules, one random color per module id.
   */
  private HashMap<String, Color> $moduleColors = new HashMap<String, Color>();

  
  /**
   * Bounds used by getRegScoreColor. reset leaves them unchanged.
   */
  private float $maxRegMotifScore = 100F;
  private float $minRegMotifScore = 0F;
  
  /**
   * The number of steps we use to divide our selected color gradient in to 
   * interpolate for the maxScore, minScore values.
   */
  private final int $numberOfRegScoreSteps = 500;
  private Gradient $regScoreGradient = new Gradient();
  
  private float $maxMotifScore = 1F;
  private float $minMotifScore = 0F;
  
  /**
   * The number of steps we use to divide our selected color gradient in to 
   * interpolate for the maxScore, minScore values.
   */
  private final int $numberOfMotifScoreSteps = 200;
  private Gradient $motifScoreGradient = new Gradient();
  

  private Gradient $heatMapGradient = new Gradient();

  /**
   * the number of steps of the green-black and black-red gradients
   */
  private final int $numberOfHeatMapGreenBlackRedSteps = 300;
  private Gradient $heatMapGradientGreenBlack = new Gradient();
  private Gradient $heatMapGradientBlackRed = new Gradient();
  
  /**
   * the number of gradients of condition properties gradients
   */
  private final int $numberOfConditionSteps = 300;
  private Gradient $conditionPropGradient = new Gradient();
  
  // condition properties colors
  private HashMap<String, Color> $condPropStringColor = new HashMap<String, Color>();
  private HashMap<Float, Color> $condPropFloatColor = new HashMap<Float, Color>();
  
  //expr value colors
  private float $maxExprValue = 100F;
  private float $minExprValue = 0F;
  
  /**
   * The number of steps we use to divide our selected color gradient in to 
   * interpolate for the maxScore, minScore values.
   */
  private final int $numberOfExprValueSteps = 100;
  private Gradient $exprValueGradient = new Gradient();
  
  
	/**
	 * Constructor
	 */
	private ColorManager() {
		//set all colors to their default color
		reset();
		
		//setting the size of the gradients
		$regScoreGradient.setNumberOfSteps($numberOfRegScoreSteps);
		$motifScoreGradient.setNumberOfSteps($numberOfMotifScoreSteps);

		$exprValueGradient.setNumberOfSteps($numberOfExprValueSteps);
		$heatMapGradientGreenBlack.setNumberOfSteps($numberOfHeatMapGreenBlackRedSteps);
		$heatMapGradientBlackRed.setNumberOfSteps($numberOfHeatMapGreenBlackRedSteps);
		$conditionPropGradient.setNumberOfSteps($numberOfConditionSteps);
	}
	
	
  /**
   * Gets the single instance of ColorManager.
   *
   * @return single instance of ColorManager
   */
  public static ColorManager getColorManager() {
    if($colorManager == null) {
      $colorManager = new ColorManager();
    }
    
    return $colorManager;
  }
  
  /**
   * Return the given color for the module.
   * 
   * @param id the module id
   *
   * @return color. A random color is created and stored if the module has
   * not been given a color yet.
   */
  public Color getModuleColor(String id) {

	  // A random color is drawn on the first request and kept until resetModuleColors or reset, so
	  // module colors differ between runs.
	  if($moduleColors.get(id) == null) {
		  Color c = getRandomColor(0,0,0,1,1,1);

		  // update hashtable
		  $moduleColors.put(id, c);
		  return c;
	  } else {
		  //no write needed
		  return $moduleColors.get(id);
	  }
  }
  
  /**
   * Sets the color.
   *
   * @param id the id
   * @param c the color
   */
  public void setColor(String id, Color c) {
    //change color to specified color
    $moduleColors.put(id, c);
  }
  
  /**
   * The next getModuleColor calls draw fresh random colors.
   */
  public void resetModuleColors() {
	  $moduleColors.clear();
  }
  
  /**
   * Sets the color gradient for reg scores.
   *
   * @param colors set of colors
   */
  public void setRegScoreColorGradient(Color[] colors) {
	  // Colors run from the lowest score to the highest. An empty array leaves the gradient
	  // without points.
	  $regScoreGradient.reset();
	  
	  for(int i = 0; i < colors.length; i++) {
		  addRegScoreColor(colors[i]);
	  }
  }
  
  /**
   * Sets the color gradient for motif scores.
   *
   * @param colors set of colors
   */
  public void setMotifScoreColorGradient(Color[] colors) {
	  $motifScoreGradient.reset();
	  
	  for(int i = 0; i < colors.length; i++) {
		  addMotifScoreColor(colors[i]);
	  }
  }
  
  /**
   * Adds the color to the reg scores color gradient.
   *
   * @param color
   */
  private void addRegScoreColor(Color color) {
	  $regScoreGradient.addPoint(color);
  }
  
  /**
   * Adds the color to the motif scores color gradient.
   *
   * @param color
   */
  private void addMotifScoreColor(Color color) {
	  $motifScoreGradient.addPoint(color);
  }
  
  /**
   * Resets the colors for reg scores.
   */
  private void resetRegScoreColors() {
	  $regScoreGradient.reset();
  }
  
  /**
   * Resets the colors for heat maps.
   */
  private void resetHeatMapsColors() {
	  $heatMapGradient.reset();
  }
  
  /**
   * Resets the colors for heat maps Green Black.
   */
  private void resetHeatMapsGreenBlackColors() {
	  $heatMapGradientGreenBlack.reset();
  }
  
  /**
   * Resets the colors for heat maps Black Red.
   */
  private void resetHeatMapsBlackRedColors() {
	  $heatMapGradientBlackRed.reset();
  }
  
  
  /**
   * Resets the colors for condition properties.
   */
  private void resetConditionPropColors() {
	  $conditionPropGradient.reset();
  }
  
  
  /**
   * Returns color for given regulatory score.
   * Green: low
   * Red: high
   *
   * @param score the score
   *
   * @return the color
   */
  public Color getRegScoreColor(float score) {
		// The +1 widens the window: with bounds 0 to 100 it is 101, and score 50 gives
		// round(50/101*500) = 248. Scores above the maximum return null, so callers must handle
		// null. Scores below the minimum give a negative index.
		float scoreWindow = getMaxScore() - getMinScore() + 1;

		// if the score is higher than the maximum score
		if (score > getMaxScore()) {
			System.out
					.println("Score(" + score + ") is too high. No color was given.");
			System.out.println("maxscore: " + getMaxScore());
			return null;
		}

		// take care of some special cases
		if (score == getMaxScore()) {
			return Color.red;
		}
		if (score == getMinScore()) {
			return Color.green;
		}

		// get the score
		int i = Math.round(((score - getMinScore()) / scoreWindow)
				* $numberOfRegScoreSteps);
		return $regScoreGradient.getColour(i);
	}

  /**
   * Returns color for given motif score.
   * Green: low
   * Red: high
   * @param score the score
   *
   * @return the color
   */
  public Color getMotifScoreColor(float score) {
		// The window is widened by 0.01: with bounds 0 to 1 it is 1.01, and score 0.5 gives
		// round(0.5/1.01*200) = 99.
		float scoreWindow = (float) (getMaxMotifScore() - getMinMotifScore() + 0.01);

		// if the score is higher than the maximum motif score
		if (score > getMaxMotifScore()) {
			System.out
					.println("Score(" + score + ") is too high. No color was given.");
			System.out.println("maxscore: 1.0");
			return null;
		}

		// take care of some special cases
		if (score == getMaxMotifScore()) {
			return Color.red;
		}
		// Applies only when the window exceeds 90. Then scores of 99 and above are red even below
		// the maximum.
		if (scoreWindow > 90 && score >= 99) {
			return Color.red;
		}
		if (score == getMinMotifScore()) {
			return Color.green;
		}

		int i = Math.round(((score - getMinMotifScore()) / scoreWindow)
				* $numberOfMotifScoreSteps);
		return $motifScoreGradient.getColour(i);
	}

  /**
   * Returns color for given micro array score.
   * Green: low
   * BLACK: medium
   * red: high
   * @param microarrayScore the score
   *
   * @return the color
   */
  public Color getHeatMapColor(float microarrayScore) {
		// score is between -3 and 0
		if ((microarrayScore > -3) && (microarrayScore < 0)) {
			// Scores strictly between -3 and 0 map by magnitude onto indices 0 to 255 of the
			// black-to-green gradient: -1.5 gives round(0.5*255) = 128.
			int value = Math.round((-microarrayScore / 3f) * 255);
			return $heatMapGradientGreenBlack.getColour(value);
		}

		// score is between 0 and 3
		else if ((microarrayScore > 0) && (microarrayScore < 3)) {
			// Same scale on the black-to-red gradient: 0.75 gives round(0.25*255) = 64.
			int value = Math.round((microarrayScore / 3f) * 255);
			return $heatMapGradientBlackRed.getColour(value);
		}

		// score is exactly 0
		else if (microarrayScore == 0) {
			return Color.BLACK;
		}

		// score <= -3
		else if ((microarrayScore < -3) || (microarrayScore == -3)) {
			return Color.GREEN;
		}

		// score >= 3
		else if (microarrayScore >= 3) {
			return Color.RED;
		}

		// Reached only by NaN, since every comparison above is false for it.
		return null;
	}
	
  /**
   * Maps 0 to 1 onto indices 0 to 255 of the white-to-black gradient: 0.5 gives 128. Values
   * outside 0 to 1 give indices outside that range.
   */
  public Color getConditionPropColor(float microarrayScore) {
		float $maxHeatMap = 1, $minHeatMap = 0;

		float scoreWindow = $maxHeatMap - $minHeatMap;
		int value = Math.round(((microarrayScore - $minHeatMap) / scoreWindow)
				* 255);
		return $conditionPropGradient.getColour(value);
	}
  
  /**
   * Sets the default reg colors, Green-Yellow-Red
   */
  private void setDefaultRegScoreColors() {
	  $regScoreGradient.reset();
	  $regScoreGradient.addPoint(Color.green);
	  $regScoreGradient.addPoint(Color.yellow);
	  $regScoreGradient.addPoint(Color.red);
  }
  
  /**
   * Sets the default motif colors, Green-Yellow-Red
   */
  private void setDefaultMotifScoreColors() {
	  $motifScoreGradient.reset();
	  $motifScoreGradient.addPoint(Color.green);
	  $motifScoreGradient.addPoint(Color.yellow);
	  $motifScoreGradient.addPoint(Color.red);
  }

  /**
   * Sets the default heat map colors, Green-Red
   */
  private void setDefaultHeatMapColors() {
	  $heatMapGradient.reset();
	  $heatMapGradient.addPoint(Color.green);
	  $heatMapGradient.addPoint(Color.red);
  }
  
  /**
   * Sets the default heat map colors, Black-Green
   */
  private void setDefaultHeatMapGreenBlackColors() {
	  $heatMapGradientGreenBlack.reset();
	  $heatMapGradientGreenBlack.addPoint(Color.BLACK);
	  $heatMapGradientGreenBlack.addPoint(Color.GREEN);
  }
  
  /**
   * Sets the default heat map colors, Black-Red
   */
  public void setDefaultHeatMapBlackRedColors() {
	  $heatMapGradientBlackRed.reset();
	  $heatMapGradientBlackRed.addPoint(Color.BLACK);
	  $heatMapGradientBlackRed.addPoint(Color.red);
  }
  
  /**
   * Sets the default condition property colors, White-Black
   */
  private void setDefaultConditionPropColors() {
	  $conditionPropGradient.reset();
	  $conditionPropGradient.addPoint(Color.WHITE);
	  $conditionPropGradient.addPoint(Color.BLACK);
  }
  
  /**
   * Sets the maximum score value for reg and motif view
   *
   * @param maxScore the new max score
   */
  public void setMaxScore(float maxScore) {
	  $maxRegMotifScore= maxScore;
  }
  
  /**
   * Returns the maximum score value in case motif or regulatory data is available.
   *
   * @return float the maximum score value
   */
  public float getMaxScore(){
	  return $maxRegMotifScore;
  }
  
  /**
   * Sets the minimum score value for regulatory view
   *
   * @param minScore the new min score
   */
  public void setMinScore(float minScore) {
	  $minRegMotifScore= minScore;
  }
  
  /**
   * Returns the minimum score value for regulatory view.
   *
   * @return float the minimum score value
   */
  public float getMinScore(){
	  return $minRegMotifScore;
  }
  
  /**
   * Sets the maximum score value for motif view
   *
   * @param maxScore the new max score
   */
  public void setMaxMotifScore(float maxScore) {
	  $maxMotifScore= maxScore;
  }
  
  /**
   * Returns the maximum score value for motif view
   *
   * @return float the maximum score value
   */
  public float getMaxMotifScore(){
	  return $maxMotifScore;
  }
  
  /**
   * Sets the minimum score value for motif view
   *
   * @param minScore the new min score
   */
  public void setMinMotifScore(float minScore) {
	  $minMotifScore= minScore;
  }
  
  /**
   * Returns the minimum score value for motif view
   *
   * @return float the minimum score value
   */
  public float getMinMotifScore(){
	  return $minMotifScore;
  }
  
  /**
   * Resets the colors for expression values.
   */
  private void resetExprValueColors() {
	  $exprValueGradient.reset();
  }
  
  /**
   * Sets the default color gradient for expression values, Red-Yellow-Green
   */
  private void setDefaultExprValueColors() {
	  $exprValueGradient.reset();
	  $exprValueGradient.addPoint(Color.red);
	  $exprValueGradient.addPoint(Color.yellow);
	  $exprValueGradient.addPoint(Color.green);
  }
  
  /**
   * Sets the maximum score value for expr value view
   *
   * @param maxScore the new max score
   */
  public void setMaxExprValueScore(float maxScore) {
	  $maxExprValue = maxScore;
  }
  
  /**
   * Returns the minimum score value for expr value view
   *
   * @return float the minimum score value
   * */
  public float getMinExprValueScore(){
	  return $minExprValue;
  }
  
  /**
   * Sets the minimum score value for expr view
   *
   * @param minScore the new min score
   */
  public void setMinExprValueScore(float minScore) {
	  $minExprValue = minScore;
  }
  
  /**
   * Returns for a condition property the associated color (for strings). 
   * @param value the property value
   * @return the color
   */
  public Color getCondPropStringValueColor(String value) {
	  
	  Color color = $condPropStringColor.get(value);
	  if (color == null) {
		  color = getRandomColor(0, 0, 0, 1, 1, 1);
		  $condPropStringColor.put(value, color);
	  }
	  
	  return color;
  }
  
  /**
   * Returns for a condition property the associated color (for floats). 
   * @param value the property value
   * @return the color
   */
  public Color getCondPropFloatValueColor(float value) {
	  // Keys are boxed Floats, so 0.0f and -0.0f are different keys and get different colors.
	  Color color = $condPropFloatColor.get(value);
	  if (color == null) {
		  color = getRandomColor(0, 0, 0, 1, 1, 1);

		  $condPropFloatColor.put(value, color);
	  }
	  
	  return color;
  }
  
  /**
   * Returns for a condition property the associated color (for floats):
   * black for 0, white otherwise.
   * @param value the property value
   * @return the color
   */
  public Color getCondPropFloatValueColor2(float value) {
	  // Shares its map with getCondPropFloatValueColor. Only 0 is stored, as black. Other values
	  // return white without being stored, unless that method already gave them a random color.
	  Color color = $condPropFloatColor.get(value);
	  if (color == null) {
		  if(value == 0) {
			  color = Color.BLACK;
			  $condPropFloatColor.put(value, color);
		  } else {
			  color = Color.WHITE;
		  }
	  }
	  
	  return color;
  }
  
  /**
   * Returns a pseudo-random color chosen between a minimum and a maximum
   * bound.
   *
   * @param minRed minimum red value
   * @param minGreen minimum green value
   * @param minBlue minimum blue value
   * @param maxRed maximum red value
   * @param maxGreen maximum green value
   * @param maxBlue maximum blue value
   * @return the new random color
   * @see java.awt.Color
   */
  private Color getRandomColor(float minRed, float minGreen, float minBlue, float maxRed, float maxGreen, float maxBlue){
	  float diffRed = maxRed - minRed;
	  float diffGreen = maxGreen - minGreen;
	  float diffBlue = maxBlue - minBlue;

	  // Math.random lies in [0,1), so each component lies in [min, max). Color rejects float
	  // components outside 0 to 1.
	  float r = minRed + ((float)Math.random())*diffRed;
	  float g = minGreen + ((float)Math.random())*diffGreen;
	  float b = minBlue + ((float)Math.random())*diffBlue;

	  return new Color(r, g, b);
  }
  
  /**
   * Produces text such as "rgb(10,20,30)".
   */
  public static String getColorAsString(Color color) {
	  return "rgb("+color.getRed()+","+ color.getGreen()+","+ color.getBlue()+")";
  }
  
  /**
   * Blue is always written as 0.
   */
  public static String getGreenAndRedColorAsString(Color color) {
	  return "rgb("+color.getRed()+","+ color.getGreen()+","+ 0 +")";
  }
  
  public static String getGreenAndBlackColorAsString(Color color) {
	  return "rgb("+0+","+ color.getGreen()+","+ 0 +")";
  }
  
  public static String getBlackAndRedColorAsString(Color color) {
	  return "rgb("+color.getRed()+","+ 0 +","+ 0 +")";
  }
  
  /**
   * Restores every gradient and clears module colors. Score bounds and the condition-property maps
   * keep their values.
   */
  public void reset(){
	  // put all gradients and module colors back to their defaults
	  resetHeatMapsColors();
	  setDefaultHeatMapColors();

	  resetHeatMapsGreenBlackColors();
	  setDefaultHeatMapGreenBlackColors();

	  resetHeatMapsBlackRedColors();
	  setDefaultHeatMapBlackRedColors();

	  resetConditionPropColors();
	  setDefaultConditionPropColors();

	  resetModuleColors();

	  resetRegScoreColors();
	  setDefaultRegScoreColors();


	  // No separate reset is needed here because setDefaultMotifScoreColors starts with its own
	  // reset.
	  setDefaultMotifScoreColors();

	  resetExprValueColors();
	  setDefaultExprValueColors();

  }
  
}
