/*
 * Pairs a long id with a byte flag, with no behavior.
 */
package My.MelteNex.BaZiYi;

class TTextEdit
{
	long id;
	byte isText;
} ;
