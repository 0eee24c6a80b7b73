/*
 * Holds only a year and a month as shorts.
 */
package My.MelteNex.BaZiYi;

class TLiuRiDate
{
    short year,month;
};
