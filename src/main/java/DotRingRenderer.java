/**
 * Draws a square frame around a centre point and animates short trails of dots around its edges,
 * timed by Game.tick. The level picks a palette row and how many dots the trail has. Levels 11 and
 * up use eight dots and make the frame colour cycle. Each dot's place on the square comes from its
 * position modulo four side lengths: the two passes pick the x offset and offsetFor gives the y
 * offset. The phase field is shared by both passes and offsetFor, and it lasts between calls.
 */
public final class DotRingRenderer {
  private int step = 1;
  /**
   * Each row holds 7 colours: columns 0 to 5 colour the dots by trail index, and column 6 is the
   * frame colour.
   */
  private int[][] palette = new int[][]{{-1, -1, -1052689, -1052689, -4079167, -4079167, -6250336}, {-14092490, -14092490, -14295246, -14295246, -14563796, -14563796, -14247637}, {-4947201, -4947201, -5801491, -5801491, -6656038, -6656038, -8562000}, {-197061, -197061, -1512905, -1512905, -2828750, -2828750, -5592279}, {-654281, -654281, -2030541, -2030541, -3472338, -3472338, -5504217}, {-14944764, -14944764, -654281, -654281, -1, -1, -1052689}, {-14944764, -14944764, -654281, -14092490, -1, -1, -1052689}, {-14944764, -14944764, -654281, -14092490, -4947201, -1, -1052689}};
  private int[] smallRingSizes = new int[]{2, 1, 1, 1, 1, 1};
  private int[] largeRingSizes = new int[]{2, 2, 1, 1, 1, 1, 1, 1};
  private int phase = 0;
  private int paletteRow = 0;

  public final void drawDotRing(int centerX, int centerY, int level, int segmentLength, Graphics g, int inset) {
    if(level <= 0) {
      return;
    } else {
      // Levels 1-2 map to row 0, 3-5 to 1, 6-8 to 2, 9 to 3, 10 to 4, 11 to 14 back to rows 1 to
      // 4, and 15 or more to row 5. For example, level 12 uses row 2.
      this.paletteRow = level <= 2?0:(level <= 5?1:(level <= 8?2:(level <= 9?3:(level <= 10?4:(level <= 11?1:(level <= 12?2:(level <= 13?3:(level <= 14?4:5))))))));
      int pathLength = segmentLength;
      if(level >= 11) {
        // The colour changes every 6 ticks and cycles through rows 0 to 4: tick 30 gives 30/6 % 5
        // = 0.
        int frameColor = palette[Game.tick / 6 % 5][6];
        g.setColor(frameColor);
        g.drawRect(centerX - segmentLength / 2 - inset, centerY - segmentLength / 2 - inset, segmentLength, segmentLength);
      } else {
        byte frameColumn = 6;
        int[] row = this.palette[this.paletteRow];
        int frameColor = row[frameColumn];
        g.setColor(frameColor);
        g.drawRect(centerX - segmentLength / 2 - inset, centerY - segmentLength / 2 - inset, segmentLength, segmentLength);
      }

      // The arrays hold dot diameters in trail order; the leading dots are 2 px wide.
      int[] ringSizes = level >= 11?this.largeRingSizes:this.smallRingSizes;

      // first pass: dots running along the top and right edges
      for(int dot = 0; dot < ringSizes.length; ++dot) {
        int dotDiameter = ringSizes[dot];
        // Each dot trails the one before it by step ticks. A negative sum, as in early ticks,
        // falls to the skip branch. segmentLength must be positive, because a zero length makes
        // the modulus divide by zero.
        int mod = (Game.tick - dot * this.step + this.phase) % (pathLength * 4);
        int offsetX;
        // With side 20 and mod 25, x is 20 and offsetFor gives y 5, which places the dot on the
        // right edge 5 px down. In the first quarter offsetFor gives y 0, so the dot runs along
        // the top.
        if(mod >= 0 && mod < pathLength) {
          offsetX = mod % pathLength;
        } else if(pathLength <= mod && mod < pathLength * 2) {
          offsetX = pathLength;
        } else {
          offsetX = -1;
        }

        if(offsetX != -1) {
          int dotX = centerX - segmentLength / 2 + offsetX;
          int dotY = centerY - segmentLength / 2 + this.offsetFor(Game.tick - dot * this.step, segmentLength);
          byte shiftY;
          if(offsetX <= pathLength && dotDiameter == 2) {
            shiftY = 1;
          } else {
            shiftY = 0;
          }

          int[] rowColors = this.palette[this.paletteRow];
          short colorIndex;
          // Only the eight-dot trail reaches dots 6 and 7, which reuse colour 5.
          if(dot > 5) {
            colorIndex = 5;
          } else {
            colorIndex = (short)dot;
          }

          int dotColor = rowColors[colorIndex];
          g.setColor(dotColor);
          g.fillRect(dotX - dotDiameter / 2 - inset, dotY - dotDiameter / 2 - inset + shiftY, dotDiameter, dotDiameter);
        }
      }

      // second pass: dots running along the left and bottom edges
      for(int dot = 0; dot < ringSizes.length; ++dot) {
        int dotDiameter = ringSizes[dot];
        // Shifting by one side length moves this trail a quarter of the path ahead of the first
        // pass.
        int mod = (Game.tick + segmentLength - dot * this.step + this.phase) % (pathLength * 4);
        int offsetX;
        if(pathLength <= mod && mod < pathLength * 2) {
          offsetX = 0;
        } else if(pathLength * 2 <= mod && mod < pathLength * 3) {
          offsetX = pathLength - (pathLength - mod % pathLength);
        } else {
          // switch the phase between the two halves of the path
          if(this.phase == 0) {
            this.phase = pathLength * 2;
          } else {
            this.phase = 0;
          }
          offsetX = -1;
        }

        if(offsetX != -1) {
          int dotX = centerX - segmentLength / 2 + offsetX;
          int dotY = centerY - segmentLength / 2 + this.offsetFor(Game.tick + segmentLength - dot * this.step, segmentLength);
          byte shiftX;
          if(offsetX == 0 && dotDiameter == 2) {
            shiftX = 1;
          } else {
            shiftX = 0;
          }

          int[] rowColors = this.palette[this.paletteRow];
          short colorIndex;
          if(dot > 5) {
            colorIndex = 5;
          } else {
            colorIndex = (short)dot;
          }

          int dotColor = rowColors[colorIndex];
          g.setColor(dotColor);
          g.fillRect(dotX - dotDiameter / 2 - inset + shiftX, dotY - dotDiameter / 2 - inset, dotDiameter, dotDiameter);
        }
      }

    }
  }

  /**
   * Returns the y offset along the square's edges. It is 0 in the first quarter, rises in the
   * second, stays at length in the third, and falls in the fourth. With length 20 and position 70,
   * mod is 70 and the result is 20 - 10 = 10. A negative mod lands in the last branch: -5 gives
   * 25.
   */
  private int offsetFor(int position, int length) {
    int segLen = length;
    int mod = (position + this.phase) % (length * 4);
    int offset;
    if(mod >= 0 && mod < length) {
      offset = 0;
    } else if(segLen <= mod && mod < segLen * 2) {
      offset = mod % segLen;
    } else if(segLen * 2 <= mod && mod < segLen * 3) {
      offset = segLen;
    } else {
      offset = segLen - mod % segLen;
    }

    return offset;
  }
}
