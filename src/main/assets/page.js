/* Every page includes this file. The app calls setFontSize(index) with its font size index, 0 (smallest) to 4. */
function setFontSize(index) {
    document.body.style.fontSize = [75, 90, 100, 125, 150][index] + '%';
}
